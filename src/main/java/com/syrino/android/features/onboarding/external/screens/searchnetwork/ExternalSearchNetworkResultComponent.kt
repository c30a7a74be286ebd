/*
 * Draws one network search result row from its model into the component_search_network_result
 * layout through a view binding. Initialization makes sure the model holds a click handler.
 * Population paints the privacy badge with a background chosen by dark or light theme and loads
 * the network icon. It then sets the name and shows the description only when there is one. All
 * text comes from the model's derived getters.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSearchNetworkResultComponent internal constructor(model: ExternalSearchNetworkResultModel) :
    BaseComponent<ExternalSearchNetworkResultComponent, ExternalSearchNetworkResultModel>(model) {
    override fun getLayoutResource(): Int {
        return R.layout.component_search_network_result
    }

    /**
     * The binding is created from the component's inflated view the first time it is used.
     */
    private val binding: ComponentSearchNetworkResultBinding by AutoComponentViewBinding(this) {
        ComponentSearchNetworkResultBinding.bind(it)
    }
    val recycleHandler = { }

    override fun onInitializeLayout(view: View) {
        // Falls back to a click handler that does nothing when none is set.
        if (model.onClickHandler == null) model.onClickHandler = MNConsumer { }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.privacyBadge.apply {
            paintBackground(ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder))

            setText(model.privacyText)
        }
        binding.networkIcon.apply {
            load(model.networkIcon)
        }
        with(binding.networkTextview) {
            setText(model.networkName)
        }

        with(binding.networkDescription) {
            // The description is hidden before it is checked. A recycled row that showed a
            // description for an earlier network then stays hidden when the current network's
            // subtitle is blank.
            gone()

            if (model.networkDescription.isNotBlank()){
                setText(model.networkDescription)
                visible()
            }
        }
    }
}
