/*
 * Placeholder component that shows a message with an optional dismiss icon and is visible only in
 * debug builds. Clicks on the icon go to the model's signalDismissClick, and create() builds the
 * model from a plain string.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class UnimplementedComponent(model: UnimplementedModel) : BaseComponent<UnimplementedComponent, UnimplementedModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentUnimplementedBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        binding.dismissIcon.setOnClickListener { model.signalDismissClick() }
    }

    override fun onPopulateView() {
        binding.dismissIcon.visible(model.allowDismiss)
        binding.debugMessage.setText(model.message)
    }

    override fun onRenderLayout() {
        // Applied on every render, so outside debug builds the placeholder is set to GONE whatever
        // visibility the model had before.
        model.setVisibilityFlag(if (Config.isDebug()) View.VISIBLE else View.GONE, false)
    }

    override fun getLayoutResource(): Int = R.layout.component_unimplemented

    companion object {
        /**
         * The defaults give an empty message with the dismiss icon shown.
         */
        fun create(message: String = "", allowDismiss: Boolean = true): UnimplementedComponent {
            val model = UnimplementedModel()
            model.message = MNString.fromString(message)
            model.allowDismiss = allowDismiss
            return UnimplementedComponent(model)
        }
    }
}
