/*
 * Shows the Google sign-in screen as the only step, then exits through finishBypass once the user
 * moves forward. createViewModel backs SOCIAL_AUTH_GOOGLE with the Google auth model and leaves
 * every other screen to BaseExternalStrategy.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalGoogleAuthBypassStrategy : BaseExternalStrategy() {

    /**
     * The from argument is ignored, so the flow always opens on SOCIAL_AUTH_GOOGLE.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(SOCIAL_AUTH_GOOGLE)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        SOCIAL_AUTH_GOOGLE -> ExternalGoogleAuthFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }

    override fun goForward() {
        when (currentScreenType) {
            // There is no MEMBERSHIP_STATUS branch here: leaving this screen calls finishBypass
            // whatever bypassReturnTargetStrategy holds.
            SOCIAL_AUTH_GOOGLE -> finishBypass()
            else -> super.goForward()
        }
    }

    /**
     * Every deep link is deferred while this strategy runs, whatever network it targets.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = true

    /**
     * Forward is never blocked on any screen of this strategy.
     */
    override fun canGoForward(): Boolean = true
}
