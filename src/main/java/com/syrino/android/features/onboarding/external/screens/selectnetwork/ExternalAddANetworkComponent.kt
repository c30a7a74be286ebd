/*
 * Draws the row that lets a member add another network, on the same list item layout as the saved
 * network rows. A TextView built in code is appended to the binding's root. Each populate writes
 * the model's name into that TextView. A click anywhere on the row calls the model's signalClick.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.bindings.ComponentBindingFunction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The row after the member's networks that adds another one; a tap runs the model's click handler.
 */
class ExternalAddANetworkComponent(model: ExternalNetworkListItemModel) :
    BaseComponent<ExternalAddANetworkComponent, ExternalNetworkListItemModel>(model) {

    private val binding: ComponentNetworkListItemBinding by AutoComponentViewBinding(this) {
        ComponentBindingFunction(this, 2).invoke() as ComponentNetworkListItemBinding
    }

    private lateinit var labelView: TextView

    override fun getLayoutResource(): Int = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
        // The label is created here, so onPopulateView must not run before onInitializeLayout,
        // since reading the lateinit field earlier throws. The binding's root must be a ViewGroup
        // or the cast fails.
        labelView = TextView(view.context)
        (binding.root as ViewGroup).addView(labelView)
        view.setOnClickListener { model.signalClick() }
    }

    override fun onPopulateView() {
        labelView.text = model.name
    }

    override fun onRenderLayout() {}
}
