/*
 * Shows the share-location screen: a skip button from the view model, which the strategy creates
 * for SHARE_LOCATION, is the only body component. The footer's Next button, which asks for the
 * location permission, is configured by the model.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * @see ExternalShareLocationFragmentModel
 */
class ExternalShareLocationFragment : BaseExternalOnboardingComponentFragment<ExternalShareLocationFragmentModel>()
{
    override fun onSetupViewModel(): ExternalShareLocationFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.SHARE_LOCATION) as ExternalShareLocationFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(ButtonComponent(viewModel.skipButtonModel))
    }
}
