package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/**
 * Moves between the sign-up and sign-in screens of external onboarding.
 */
object ExternalOnboardingScreenNavigator {

    // Leaves sign-up for the sign-in of the same network.
    fun showSignIn() {
        // The keyboard is hidden before the strategy switch, so it does not stay open over
        // sign-in.
        AppUtil.hideKeyboard()
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
    }
}
