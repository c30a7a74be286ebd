package com.syrino.android.features.onboarding.external.strategy.start

import util.ListUtils
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Launch flow for single network app functionality
 *
 */
internal class ExternalLaunchSingleTenantStrategy: BaseExternalStrategy() {

    override fun canGoForward(): Boolean = true

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        ExternalOnboardingScreen.SPLASH -> ExternalSplashFragmentModel(handler)

        else -> super.createViewModel(handler, targetScreen)
    }

    /**
     * The start screen is ignored; launch always opens on the splash.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SPLASH)
    }

    /**
     * The splash is popped off the stack before sign up begins, so back from sign up does not show
     * the splash.
     */
    override fun goForward() {
        when (currentScreenType) {

            //------------------------------------------------
            // Splash flow
            ExternalOnboardingScreen.SPLASH -> {
                // remove splash from the stack
                ListUtils.removeLastOrNull(screenStack)

                // jump to network sign up
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
            }

            //------------------------------------------------
            // NOT HANDLED -> Defer to base class
            else -> super.goForward()
        }
    }

    /**
     * Credentials are cleared after the base resume, because returning to launch abandons any
     * earlier attempt.
     */
    override fun resume() {
        super.resume()

        // Clear user data, as they have returned to this point
        ExternalOnboarding.userCredentials.clear()
    }

    /**
     * Back is never possible here, whatever screen is current.
     */
    override fun canGoBack(): Boolean {

        // Enforced exit at onboarding launch - no way back
        return false
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {

        // Launch strategy -> defer everything until the user completes onboarding

        return true
    }
}
