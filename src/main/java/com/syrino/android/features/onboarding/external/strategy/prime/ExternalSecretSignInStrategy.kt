/*
 * Keeps the whole sign-in flow of ExternalSignInPrimeStrategy: it begins on SIGN_IN, goes back
 * only on a paid intermediate network and jumps to COMPLETION. Only the model built for SIGN_IN
 * changes, to ExternalSecretSignInFragmentModel, and every other screen falls through to the
 * parent.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSecretSignInFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSecretSignInStrategy: ExternalSignInPrimeStrategy() {
    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when(targetScreen) {
            ExternalOnboardingScreen.SIGN_IN -> ExternalSecretSignInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
