/*
 * Drives the multi-tenant launch screens: splash, chooser, first-app-experience screens, network
 * search and discovery. begin maps the screen the user came from to the first screen shown.
 * goForward moves between these screens based on the current screen type and leaves for
 * NETWORK_SIGN_UP once search is done, while canGoBack blocks back on the chooser screens.
 * Returning here through resume clears the shared user credentials, and no deep link is ever
 * deferred.
 */
package com.syrino.android.features.onboarding.external.strategy.start

import util.ListUtils
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.exceptions.ExternalOnboardingNavigationException
import com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Launch flow for multi-network app functionality
 *
 */
internal class ExternalLaunchMultiTenantStrategy : BaseExternalStrategy() {

    override fun canGoForward(): Boolean = true

    /**
     * Only SPLASH gets a model built here; every other screen uses the base class model.
     */
    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        ExternalOnboardingScreen.SPLASH -> ExternalSplashFragmentModel(handler)

        else -> super.createViewModel(handler, targetScreen)
    }

    override fun begin(from: ExternalOnboardingScreen) {

        // Both chooser variants open CHOOSER, and NONE is treated like SPLASH. Any other entry
        // screen, such as NETWORK_DISCOVERY, throws.
        when (from) {
            // Navigate from chooser or first app experience chooser
            ExternalOnboardingScreen.CHOOSER,
            ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_CHOOSER -> navigateForwardTo(
                ExternalOnboardingScreen.CHOOSER
            )

            // Navigate from splash
            ExternalOnboardingScreen.NONE,
            ExternalOnboardingScreen.SPLASH -> navigateForwardTo(ExternalOnboardingScreen.SPLASH)

            // Navigate from network search
            ExternalOnboardingScreen.NETWORK_SEARCH -> navigateForwardTo(
                ExternalOnboardingScreen.NETWORK_SEARCH
            )

            // not handled
            else -> throw ExternalOnboardingNavigationException(
                fromStrategy = currentStrategyType,
                fromScreen = from,
                message = "Unable to begin MT Launch from the specified screen."
            )
        }
    }

    override fun goForward() {
        when (currentScreenType) {

            //------------------------------------------------
            // Chooser flow
            ExternalOnboardingScreen.CHOOSER,
            ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_CHOOSER -> navigateForwardTo(
                ExternalOnboardingScreen.NETWORK_SEARCH
            )
            // Goes to FIRST_APP_EXPERIENCE_CHOOSER through navigateReplaceTo rather than
            // navigateForwardTo, unlike every other screen step in this method.
            ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_SPLASH_CHOOSER_TRANSITION -> navigateReplaceTo(
                ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_CHOOSER,
                true
            )

            //------------------------------------------------
            // Splash flow
            ExternalOnboardingScreen.SPLASH -> {
                // remove splash and re-route to chooser
                ListUtils.removeLastOrNull(screenStack)
                // The splash entry was popped from screenStack just above, so the chooser is
                // reached without SPLASH left under it in the stack.
                navigateForwardTo(ExternalOnboardingScreen.CHOOSER)
            }

            //------------------------------------------------
            // Network search and discovery flow
            ExternalOnboardingScreen.NETWORK_SEARCH -> beginStrategy(
                ExternalOnboardingStrategy.NETWORK_SIGN_UP
            )
            // Discovery leads forward into search, which then hands off to the sign-up routing
            // strategy.
            ExternalOnboardingScreen.NETWORK_DISCOVERY -> navigateForwardTo(
                ExternalOnboardingScreen.NETWORK_SEARCH
            )

            //------------------------------------------------
            // Mock experience splash transition flow
            ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_SPLASH -> {
                // remove mock experience and re-route to chooser
                ListUtils.removeLastOrNull(screenStack)
                // Follows the same pattern as the splash branch: the mock experience screen is
                // popped from screenStack before the chooser is shown.
                navigateForwardTo(ExternalOnboardingScreen.CHOOSER)
            }

            //------------------------------------------------
            // NOT HANDLED -> Defer to base class
            else -> super.goForward()
        }
    }

    /**
     * The base resume runs first, then ExternalOnboarding.userCredentials is cleared. This way,
     * credentials entered in a later strategy, such as an entry token, do not carry over when the
     * user comes back here.
     */
    override fun resume() {
        super.resume()

        // Clear user data, as they have returned to this point
        ExternalOnboarding.userCredentials.clear()
    }

    /**
     * Back is refused on the three chooser screens; on splash, search or discovery, the base class
     * decides.
     */
    override fun canGoBack(): Boolean {
        return when (currentScreenType) {

            // Enforced exit flows from this point
            ExternalOnboardingScreen.CHOOSER,
            ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_CHOOSER,
            ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_SPLASH_CHOOSER_TRANSITION -> false
            else -> super.canGoBack()
        }
    }

    /**
     * Never defers a deep link, unlike the single-tenant launch, which defers every one.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return false
    }
}
