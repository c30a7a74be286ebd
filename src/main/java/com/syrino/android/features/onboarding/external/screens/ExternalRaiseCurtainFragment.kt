/*
 * Shows the raise-curtain screen: a centred fancy spinner with its own fresh model, while the view
 * model runs the member's initial fetch. The view model is whatever the strategy creates for
 * RAISE_CURTAIN, cast to ExternalRaiseCurtainFragmentModel, so the strategy must create that type
 * for this screen.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * @see ExternalRaiseCurtainFragmentModel
 */
class ExternalRaiseCurtainFragment : BaseExternalOnboardingComponentFragment<ExternalRaiseCurtainFragmentModel>()
{
    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel())

    override fun onSetupViewModel(): ExternalRaiseCurtainFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.RAISE_CURTAIN) as ExternalRaiseCurtainFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        withBodyCenterGravity()
        addBodyComponent(spinnerComponent)
        // The member's first data loads while the spinner runs; the flow leaves onboarding after.
        viewModel.beginInitialFetch()
    }
}
