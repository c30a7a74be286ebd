/*
 * Shows a ButtonGutterModel as one gutter button. The style is applied in render, and the text,
 * icon and enabled state in populate. Later enable and spinner changes go straight to the button.
 * Taps on the button go through the component's click handling, which BaseSubComponent allows only
 * while the model is enabled.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ButtonGutterItem(model: ButtonGutterModel) : BaseSubComponent<ButtonGutterItem, ButtonGutterModel>(model) {
    private val binding: TitleGutterButtonBinding by AutoComponentViewBinding(this) { TitleGutterButtonBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.title_gutter_button

    override fun onInitializeLayout(view: android.view.View) {
        super.onInitializeLayout(view)
        // The click listener goes on the inner button, so its taps reach the component's click
        // handling; the super call keeps the base's dimming of the root view.
        attachViewClickListener(binding.gutterButton)
    }

    override fun onRenderLayout() {
        binding.gutterButton.setButtonFromStyle(model.style, model.themeContext)
    }

    override fun onPopulateView() {
        binding.gutterButton.setText(model.text)
        if (model.hasIconRes()) {
            binding.gutterButton.setIcon(model.iconResId, model.iconColor, model.iconAlignment, model.iconPadding)
        } else {
            // Without this, an icon from an earlier populate would stay on a model that no longer
            // has one.
            binding.gutterButton.clearIcon()
        }
        binding.gutterButton.isEnabled = model.isEnabled()
    }

    // The button follows the item's enabled state as it changes (a title's Next once a choice is made).
    override fun onEnableChanged(isEnabled: Boolean) {
        super.onEnableChanged(isEnabled)
        // Before the view exists there is no binding to touch; the model's state is picked up by
        // onPopulateView once it is populated.
        if (hasRootView()) binding.gutterButton.isEnabled = isEnabled
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.gutterButton.showSpinner(busy)
    }
}
