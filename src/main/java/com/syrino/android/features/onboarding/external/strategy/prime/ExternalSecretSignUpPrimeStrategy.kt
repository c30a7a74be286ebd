/*
 * Builds the same SIGN_UP then PROFILE_PHOTO sequence as the public sign-up strategy, step for
 * step. SIGN_UP uses ExternalNetworkJoinSignUpFragmentModel and PROFILE_PHOTO uses
 * ExternalProfilePhotoFragmentModel. Leaving PROFILE_PHOTO starts COMPLETION via
 * ExternalOnboarding.navigator. Because it extends ExternalSignUpStrategy, canGoBack is false on
 * every screen and deep links follow that parent's deferral rule.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSecretSignUpPrimeStrategy: ExternalSignUpStrategy() {

    /**
     * from is unused, so the flow starts at SIGN_UP whatever screen it was entered from.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when(targetScreen) {
            ExternalOnboardingScreen.SIGN_UP -> ExternalNetworkJoinSignUpFragmentModel(handler)
            ExternalOnboardingScreen.PROFILE_PHOTO -> ExternalProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when(currentScreenType) {
            ExternalOnboardingScreen.SIGN_UP -> {
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
                // This follows the move to PROFILE_PHOTO. It is not called when leaving
                // PROFILE_PHOTO, where control passes to another strategy instead.
                clearNavigationHistory()
            }
            ExternalOnboardingScreen.PROFILE_PHOTO -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            else -> super.goForward()
        }
    }

    override fun canGoForward() = true
}
