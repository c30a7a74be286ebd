/*
 * Renders a settings row with a title, an optional description, an optional divider and a switch,
 * driven by a SettingsSwitchModel. Unlike the card variant it has no icon, and it hides the
 * description view when there is no description text. onPopulateView applies the text, visibility
 * and checked state. onRenderLayout sets the switch tints and the bottom margins, which depend on
 * whether a description is present. A click inverts the model's flag and mirrors it to the switch.
 */
package com.syrino.android.features.settings.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsSwitchComponent(model: SettingsSwitchModel) :
    BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {

    companion object {
        /**
         * showDivider defaults to true, so rows show a divider unless the caller passes false.
         */
        @JvmOverloads
        @JvmStatic
        fun create(title: String,
                   description: String = "",
                   toggled: Boolean = false,
                   showDivider: Boolean = true
        ) =
            SettingsSwitchComponent(
                SettingsSwitchModel()
                    .setTitle(title)
                    .setDescription(description)
                    .setToggled(toggled)
                    .setShowDivider(showDivider)
            )

        /**
         * The checked spec comes first and the unchecked spec second; each color array below
         * follows that order.
         */
        private val checkedStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentSettingsSwitchBinding.bind(it) }
    private val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_settings_switch

    // region Lifecycle
    override fun onPopulateView() {
        if (model.hasTitle()) {
            binding.title.setText(model.title)
        }

        // Visibility is set both ways on each populate, not only when a description exists.
        binding.description.visible(model.hasDescription())

        if (model.hasDescription()) {
            binding.description.setText(model.description)
        }

        binding.divider.visible(model.showDivider)

        binding.switchButton.isChecked = model.toggled
    }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.switchButton)
    }

    override fun onRenderLayout() {
        binding.switchButton.apply {
            thumbTintList = ColorStateList(
                checkedStates,
                intArrayOf(
                    resolveColor(ifDarkLight(R.color.white, R.color.switch_text)),
                    resolveColor(ifDarkLight(R.color.white, R.color.switch_text))
                )
            )

            trackTintList = ColorStateList(
                checkedStates,
                intArrayOf(
                    resolveColor(ifDarkLight(R.color.color_primary, R.color.gray_300)),
                    resolveColor(ifDarkLight(R.color.text_hint, R.color.gray_230))
                )
            )
        }

        // Bottom spacing moves with the description. When a description is present, the switch row
        // gets space_24 and the description gets gutter_default below it. Without one, the switch
        // row itself takes gutter_default.
        if (model.hasDescription()) {
            binding.switchLayout.setMarginsRes(bottom = R.dimen.space_24)
            binding.description.setMarginsRes(bottom = R.dimen.gutter_default)
        } else {
            binding.switchLayout.setMarginsRes(bottom = R.dimen.gutter_default)
            binding.description.setMarginsRes(bottom = R.dimen.space_24)
        }
    }
    // endregion

    // region Events
    override fun onClick() {
        // There is no icon to recolor here, so only the switch is updated after the model.
        model.setToggled(!model.toggled)
        binding.switchButton.isChecked = model.toggled
    }
    // endregion
}
