/*
 * Shows a ToggleGutterModel as a switch. Populate writes the model's state and enabled flag into
 * the switch, and a tap copies the switch's checked state back into the model.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ToggleGutterItem(model: ToggleGutterModel) : BaseSubComponent<ToggleGutterItem, ToggleGutterModel>(model) {
    private val binding: TitleGutterToggleBinding by AutoComponentViewBinding(this) { TitleGutterToggleBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.title_gutter_toggle

    override fun onInitializeLayout(view: android.view.View) {
        super.onInitializeLayout(view)
        // The listener is attached to the switch itself, so a tap on the switch reaches onClick.
        attachViewClickListener(binding.gutterToggle)
    }

    /**
     * The switch flips itself on a tap; the model follows before the click handler runs.
     */
    override fun onClick() {
        model.setToggled(binding.gutterToggle.isChecked)
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        binding.gutterToggle.isChecked = model.isToggled
        // The switch is disabled as well as dimmed by the base, so a disabled toggle does not
        // respond to taps.
        binding.gutterToggle.isEnabled = model.isEnabled()
    }
}
