package com.syrino.android.features.onboarding.internal.screens

import app.ui.dispatch.UiActionRunner
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment

/**
 * @see InternalNonpaidPlanBuyFragmentModel
 */
class InternalNonpaidPlanBuyFragment : BaseInternalOnboardingFragment<InternalNonpaidPlanBuyFragmentModel>()
{
    /**
     * Created with the fragment, so its checked-state handler can be set before it is added.
     */
    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel())

    /**
     * Built directly rather than by the strategy, so this screen does not rely on createViewModel.
     */
    override fun onSetupViewModel() = InternalNonpaidPlanBuyFragmentModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        withBodyCenterGravity()
        // Once the spinner shows its check mark the flow moves on.
        spinnerComponent.model.setOnEnteredCheckedStateHandler { viewModel.goForward() }
        addBodyComponent(spinnerComponent)
        // The spinner turns to its check mark once the plan is bought.
        viewModel.executePurchaseAndContinue(this, UiActionRunner(this, 19))
    }
}
