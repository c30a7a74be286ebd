/*
 * Picks the closing screens of an external onboarding run and walks the user through them. begin
 * calls clearNavigationHistory before anything else and then chooses a route from two checks taken
 * in order: a user who must confirm their name is handed to the SSO_COMPLETION strategy, a user
 * LocationTracker wants prompted goes to SHARE_LOCATION, and anyone else goes to RAISE_CURTAIN.
 * createViewModel builds the models for those two screens. goForward then moves SHARE_LOCATION to
 * RAISE_CURTAIN, and RAISE_CURTAIN or PROFILE_PHOTO to EXIT, passing any other screen to the base
 * strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalCompletionSubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        clearNavigationHistory()

        // The branches are tried top to bottom, so name confirmation wins. For example, a user who
        // needs both name confirmation and a location prompt is sent to SSO_COMPLETION and never
        // reaches SHARE_LOCATION from here.
        when {
            User.current().needsToConfirmName -> beginStrategy(ExternalOnboardingStrategy.SSO_COMPLETION)
            LocationTracker.shouldPromptForLocation() -> navigateForwardTo(SHARE_LOCATION)
            else -> navigateForwardTo(RAISE_CURTAIN)
        }
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when (targetScreen){
            SHARE_LOCATION -> ExternalShareLocationFragmentModel(handler)
            RAISE_CURTAIN -> ExternalRaiseCurtainFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            SHARE_LOCATION -> navigateForwardTo(RAISE_CURTAIN)
            // PROFILE_PHOTO also exits here, although begin never routes to it directly.
            RAISE_CURTAIN, PROFILE_PHOTO -> navigateForwardTo(EXIT)
            else -> super.goForward()
        }
    }

    /**
     * canGoBack reports false for every screen of this strategy, while canGoForward reports true
     * for every screen.
     */
    override fun canGoBack() = false
    override fun canGoForward() = true
    /**
     * Deep links are deferred only when the context reports they are for the current network.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()
}
