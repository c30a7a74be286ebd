/*
 * Builds the payment success screen: a centred body with the view model's title text and a fancy
 * spinner, both backed by models that ExternalPaymentSuccessFragmentModel owns. The spinner is
 * driven through spin and then transition right after it is added, so reaching its checked state
 * runs the handler that the model set.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.TextComponent

/**
 * @see ExternalPaymentSuccessFragmentModel
 */
class ExternalPaymentSuccessFragment : BaseExternalOnboardingComponentFragment<ExternalPaymentSuccessFragmentModel>()
{
    /**
     * The fragment itself is passed as the model's SubscriptionHandler.
     */
    override fun onSetupViewModel(): ExternalPaymentSuccessFragmentModel = ExternalPaymentSuccessFragmentModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        withBodyCenterGravity()
        addBodyComponent(TextComponent(viewModel.titleModel))
        addBodyComponent(FancySpinnerComponent(viewModel.spinnerModel))
        // The payment is already done: the spinner goes straight from spinning to its check.
        viewModel.spinnerModel.spin()
        viewModel.spinnerModel.transition()
    }
}
