/*
 * Draws one saved network as a row on the shared network list item layout. It builds a TextView in
 * code, appends it to the binding's root, and fills it with the model's name on each populate.
 * ClickActionHandler kind 16 is set as the click listener of the whole row.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.search.bindings.ClickActionHandler
import app.ui.bindings.ComponentBindingFunction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A saved network's row; a tap switches to that network (ClickActionHandler kind 16).
 */
class ExternalNetworkListItemComponent(model: ExternalNetworkListItemModel) :
    BaseComponent<ExternalNetworkListItemComponent, ExternalNetworkListItemModel>(model) {

    private val binding: ComponentNetworkListItemBinding by AutoComponentViewBinding(this) {
        ComponentBindingFunction(this, 3).invoke() as ComponentNetworkListItemBinding
    }

    private lateinit var nameView: TextView

    override fun getLayoutResource(): Int = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
        // The TextView is set here, before any populate reads it. The binding's root is cast to
        // ViewGroup so the view can be appended at runtime, and the cast throws if the root is not
        // a ViewGroup.
        nameView = TextView(view.context)
        (binding.root as ViewGroup).addView(nameView)
        view.setOnClickListener(ClickActionHandler(this, 16))
    }

    override fun onPopulateView() {
        nameView.text = model.name
    }

    override fun onRenderLayout() {}
}
