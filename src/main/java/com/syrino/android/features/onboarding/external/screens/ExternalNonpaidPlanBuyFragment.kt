package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchConsumer
import callbacks.SwitchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment

/**
 * @see ExternalNonpaidPlanBuyFragmentModel
 */
class ExternalNonpaidPlanBuyFragment : BaseExternalOnboardingComponentFragment<ExternalNonpaidPlanBuyFragmentModel>()
{
    /**
     * Created with the fragment, so each fragment instance has its own spinner; its checked
     * handler is set in onSetupComponents.
     */
    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel())

    override fun onSetupViewModel(): ExternalNonpaidPlanBuyFragmentModel = ExternalNonpaidPlanBuyFragmentModel(this)

    override fun onSetupComponents()
    {
        // Base setup runs first; the layout and the spinner are added after it.
        super.onSetupComponents()
        withBodyCenterGravity()
        // Once the spinner shows its check mark the flow moves on.
        spinnerComponent.model.setOnEnteredCheckedStateHandler(DispatchConsumer(spinnerComponent.model, viewModel, 20) as MNConsumer<FancySpinnerModel>)
        addBodyComponent(spinnerComponent)
        // The spinner turns to its check mark once the plan is bought.
        viewModel.executePurchaseAndContinue(this, SwitchAction(this, 7))
    }
}
