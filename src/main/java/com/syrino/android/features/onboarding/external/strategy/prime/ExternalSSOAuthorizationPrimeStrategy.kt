/*
 * Runs a single SSO_AUTH screen. begin navigates there, and createViewModel builds its
 * ExternalSSOAuthFragmentModel. goForward from SSO_AUTH starts the COMPLETION strategy, and other
 * screens are left to BaseExternalStrategy. shouldDeferDeepLink returns true for every context, so
 * any deep link that arrives during this flow is deferred.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSSOAuthorizationPrimeStrategy: BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SSO_AUTH)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ) = when(targetScreen) {
            ExternalOnboardingScreen.SSO_AUTH -> ExternalSSOAuthFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when(currentScreenType) {
            ExternalOnboardingScreen.SSO_AUTH -> {
                // COMPLETION is started through this strategy's own beginStrategy, not through
                // ExternalOnboarding.navigator as the sign-up strategies do.
                beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            else -> super.goForward()
        }
    }

    override fun canGoForward() = true

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext)=
        true
}
