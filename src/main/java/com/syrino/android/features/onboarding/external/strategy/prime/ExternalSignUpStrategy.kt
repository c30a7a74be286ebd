/*
 * Base for the sign-up strategies. It forbids going back on every screen. It defers a deep link
 * that targets the intermediate network and needs a user session, or one that targets the current
 * network while no intermediate exists.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

abstract class ExternalSignUpStrategy: BaseExternalStrategy() {
    override fun canGoBack(): Boolean {
        return false
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return (deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession())
            || (deepLinkContext.isForCurrentNetwork() && !Network.hasIntermediate())
    }

}
