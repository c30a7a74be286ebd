/*
 * Shows the single sign-on screen: the strategy creates the view model for SSO_AUTH, cast to
 * ExternalSSOAuthFragmentModel. The body holds the model's sign-up button above its sign-in
 * button, each with a one-unit bottom margin, and clicks go to the handlers that the model set.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * @see ExternalSSOAuthFragmentModel
 */
class ExternalSSOAuthFragment : BaseExternalOnboardingComponentFragment<ExternalSSOAuthFragmentModel>()
{
    override fun onSetupViewModel(): ExternalSSOAuthFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.SSO_AUTH) as ExternalSSOAuthFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(ButtonComponent(viewModel.signUpButton).withBottomMarginRes(R.dimen.margin_unit))
        addBodyComponent(ButtonComponent(viewModel.signInButton).withBottomMarginRes(R.dimen.margin_unit))
    }
}
