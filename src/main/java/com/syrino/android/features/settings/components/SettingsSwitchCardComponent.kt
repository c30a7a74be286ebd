/*
 * Renders a settings card with an icon, title, description and switch, driven by a
 * SettingsSwitchCardModel that holds the toggle state. create builds the model through chained
 * setters. onPopulateView copies model values into the bound views, onInitializeLayout passes the
 * switch to attachViewClickListener and paints the card border and fill, and onRenderLayout tints
 * the switch. On click the model's toggled flag is inverted first and then pushed to the switch
 * and icon, so the model drives what is shown.
 */
package com.syrino.android.features.settings.components

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintStroke
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsSwitchCardComponent(model: SettingsSwitchCardModel) :
    BaseComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model) {

    companion object {
        /**
         * Two state specs for ColorStateList: the first matches checked views and the second
         * unchecked ones. So index 0 of each color array below is the checked color and index 1
         * the unchecked color.
         */
        private val checkedStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        @JvmOverloads
        @JvmStatic
        fun create(@DrawableRes icon: Int,
                   title: String,
                   description: String = "",
                   toggled: Boolean = false
        ) =
            SettingsSwitchCardComponent(SettingsSwitchCardModel()
                .setIcon(icon)
                .setTitle(title)
                .setDescription(description)
                .setToggled(toggled))
    }

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentSettingsSwitchCardBinding.bind(it) }
    private val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_settings_switch_card

    /**
     * Colors the icon from model.toggled, so it must run after the flag changes; it is called both
     * when populating and after a click.
     */
    private fun updateIconTint() {
        if (model.toggled) {
            binding.icon.paint(ifDarkLight(R.color.color_primary, R.color.bg_surface_softest))
        } else {
            binding.icon.paint(ifDarkLight(R.color.text_hint, R.color.gray_hint))
        }
    }

    // region Lifecycle
    override fun onPopulateView() {
        if (model.hasIcon()) {
            // hasIcon has just checked iconResId for null, so the !! cannot throw here.
            binding.icon.setImageResource(model.iconResId!!)
        }
        updateIconTint()

        if (model.hasTitle()) {
            binding.title.setText(model.title)
        }
        if (model.hasDescription()) {
            binding.description.setText(model.description)
        }

        binding.switchButton.isChecked = model.toggled
    }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.switchButton)
        binding.root.background.paintStroke(
            viewContext,
            R.dimen.border_width_thin,
            ifDarkLight(R.color.border, R.color.base_stroke)
        )
        binding.root.background.paint(viewContext, ifDarkLight(R.color.white, R.color.dynamic_bg))
    }

    override fun onRenderLayout() {
        binding.switchButton.apply {
            // The thumb gets the same color in both states; only the track colors differ between
            // checked and unchecked.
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
    }
    // endregion

    // region Events
    override fun onClick() {
        // The model is updated before the view so that updateIconTint reads the new state.
        model.setToggled(!model.toggled)
        binding.switchButton.isChecked = model.toggled
        updateIconTint()
    }

    override fun onEnableChanged(enabled: Boolean) {
        binding.switchButton.isEnabled = enabled
    }
    // endregion
}
