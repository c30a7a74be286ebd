/*
 * Shows the delete-account alert as the single screen of this strategy. begin navigates straight
 * to ALERT_DELETE_ACCOUNT, and createViewModel builds that screen's model while leaving every
 * other screen to the base strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.screens.ExternalAlertDeleteAccountFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalDeleteAccountSubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ALERT_DELETE_ACCOUNT)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when (targetScreen) {
            ALERT_DELETE_ACCOUNT -> ExternalAlertDeleteAccountFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    /**
     * canGoForward reports false and goForward is not overridden, so this strategy defines no
     * forward step of its own.
     */
    override fun canGoForward() = false
    /**
     * The deferral answer comes entirely from the context, which defers only links for the current
     * network.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()
}
