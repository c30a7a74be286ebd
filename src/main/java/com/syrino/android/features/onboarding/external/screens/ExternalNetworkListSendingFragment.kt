/*
 * Sends the network list as soon as the view exists. A title, a spinner and a hidden sent label
 * are stacked, centred, in the body. The model's sendingState LiveData then drives the finish
 * through a CallbackDispatcher bound to this fragment.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.View
import app.compose.lambdas2.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/**
 * @see ExternalNetworkListSendingFragmentModel
 */
class ExternalNetworkListSendingFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkListSendingFragmentModel>()
{
    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel())
    /**
     * Set up only in onSetupComponents; nothing else in this class uses it.
     */
    private val upperLabelComponent = TextComponent(TextModel())
    // Shown once the list is sent.
    val lowerLabelComponent = TextComponent(TextModel())

    override fun onSetupViewModel(): ExternalNetworkListSendingFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_LIST_SENDING) as ExternalNetworkListSendingFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        withBodyCenterGravity()
        upperLabelComponent.model.setText(R.string.external_network_list_sending_title)
        upperLabelComponent.model.setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        lowerLabelComponent.model.setText(R.string.external_network_list_sending_sent)
        lowerLabelComponent.model.setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        // Added now but hidden, so the three components keep their order and the label only needs
        // showing once sent.
        lowerLabelComponent.model.gone()
        // Body order is title, spinner, sent label.
        addBodyComponent(upperLabelComponent)
        addBodyComponent(spinnerComponent)
        addBodyComponent(lowerLabelComponent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Once sent, the spinner checks, the label shows, and the flow moves on.
        viewModel.sendingState.observe(viewLifecycleOwner) { sent -> CallbackDispatcher(this, 10).invoke(sent) }
        // Runs on every view creation, so a recreated view sends the request again.
        viewModel.sendNetworkList()
    }
}
