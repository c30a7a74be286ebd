/*
 * Shows the screen that finishes a single sign-on account: first and last name edit fields and a
 * submit button, all owned by the view model that the strategy creates for SSO_COMPLETION. The
 * first field and the button take a unit bottom margin and the last name a gutter margin.
 * Validation, keyboard actions and saving live in the model.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * @see ExternalSSOFinishAccountCreationFragmentModel
 */
class ExternalSSOFinishAccountCreationFragment : BaseExternalOnboardingComponentFragment<ExternalSSOFinishAccountCreationFragmentModel>()
{
    override fun onSetupViewModel(): ExternalSSOFinishAccountCreationFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.SSO_COMPLETION) as ExternalSSOFinishAccountCreationFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(EditComponent(viewModel.firstName).withBottomMarginRes(R.dimen.margin_unit))
        addBodyComponent(EditComponent(viewModel.lastName).withBottomMarginRes(R.dimen.margin_gutter))
        addBodyComponent(ButtonComponent(viewModel.submitButtonModel).withBottomMarginRes(R.dimen.margin_unit))
    }
}
