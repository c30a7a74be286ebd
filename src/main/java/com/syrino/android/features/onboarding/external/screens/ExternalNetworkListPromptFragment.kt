/*
 * Shows the view model's email field in the body and its footer in the footer area, and listens
 * for the keyboard once the view exists. The strategy supplies the view model rather than this
 * fragment building it.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.View
import app.actions.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.utils.KeyboardHandler

/**
 * @see ExternalNetworkListPromptFragmentModel
 */
class ExternalNetworkListPromptFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkListPromptFragmentModel>()
{
    /**
     * Lazy so the view model exists before its footer model is read. The !! throws if the view
     * model gives no footer.
     */
    val footerComponent: ExternalOnboardingFooterComponent by lazy { ExternalOnboardingFooterComponent(viewModel.footerModel!!) }

    /**
     * The cast throws if the strategy returns another model type for NETWORK_LIST_PROMPT.
     */
    override fun onSetupViewModel(): ExternalNetworkListPromptFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_LIST_PROMPT) as ExternalNetworkListPromptFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(EditComponent(viewModel.emailModel).withBottomMarginRes(R.dimen.margin_unit))
    }

    /**
     * Does not call super, so this footer component is the only one added.
     */
    override fun onSetupFooterComponents()
    {
        addFooterComponent(footerComponent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // Bound after super, on the created root view.
        super.onViewCreated(view, savedInstanceState)
        // The footer steps aside while the keyboard is up.
        KeyboardHandler.bindKeyboardListener(view, this, CallbackDispatcher<Boolean>(this, 17))
    }
}
