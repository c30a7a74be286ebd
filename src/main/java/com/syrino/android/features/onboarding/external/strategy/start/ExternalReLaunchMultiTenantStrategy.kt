/*
 * Shows the sign-back-in screen for a multi-tenant relaunch: begin always opens SIGN_BACK_IN,
 * whose model is built here, and no deep link is ever deferred.
 */
package com.syrino.android.features.onboarding.external.strategy.start

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

internal class ExternalReLaunchMultiTenantStrategy : BaseExternalStrategy() {
    override fun canGoForward(): Boolean = false

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        // Only SIGN_BACK_IN gets its model here; other screens fall back to the base class.
        ExternalOnboardingScreen.SIGN_BACK_IN -> ExternalSignBackInFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }

    /**
     * The entry screen is ignored, so every start lands on SIGN_BACK_IN.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SIGN_BACK_IN)
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = false
}
