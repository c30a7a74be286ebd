/*
 * Shows the sign-back-in screen with no body components of its own; its view model is created by
 * the strategy for SIGN_BACK_IN.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * @see ExternalSignBackInFragmentModel
 */
class ExternalSignBackInFragment : BaseExternalOnboardingComponentFragment<ExternalSignBackInFragmentModel>()
{
    override fun onSetupViewModel(): ExternalSignBackInFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_BACK_IN) as ExternalSignBackInFragmentModel
}
