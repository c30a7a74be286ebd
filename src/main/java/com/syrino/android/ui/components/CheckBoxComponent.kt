/*
 * Renders a CheckBoxModel into the checkbox layout. Tooltip taps and taps on the whole component
 * are passed to the model, and onRenderLayout applies the label's text appearance. onPopulateView
 * rebuilds the icon, its tint, the label, the description and the tooltip from the model each time
 * it runs. The icon colour picked from colorStyle also serves as the label colour under
 * MATCH_CHECKBOX. A disabled component is drawn at half opacity, both when it is populated and
 * when its enabled state changes later.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.widget.ImageViewCompat
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A check box or radio button with a label, an optional description and an optional tooltip
 * icon. A tap asks the model to toggle, and the model's listener may refuse it.
 */
class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentCheckboxBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_checkbox

    override fun onInitializeLayout(view: View) {
        b.tooltipIcon.setOnClickListener { model.signalTooltipClick() }
    }

    override fun onClick() {
        model.signalCheckChanged()
    }

    override fun onRenderLayout() {
        // With textStyleDisabled set, the label keeps the appearance given by the layout.
        if (!model.textStyleDisabled) {
            b.checkboxText.setTextAppearance(model.textStyle)
        }
    }

    override fun onPopulateView() {
        val icons = model.iconMap
        // iconMap holds the checked drawable at index 0 and the unchecked one at index 1; for
        // example, isChecked true picks icons[0].
        b.checkboxIcon.setImageResource(if (model.isChecked) icons[0] else icons[1])
        val iconColor = computeIconColor()
        ImageViewCompat.setImageTintList(b.checkboxIcon, ColorStateList.valueOf(iconColor.get(rootView)))

        // GONE rather than INVISIBLE, so a box without a label takes up no space.
        b.checkboxText.visibility = if (model.hasText()) View.VISIBLE else View.GONE
        if (model.hasText()) {
            val text = model.text.get(this)
            // HTML labels get the theme's link colour and may carry hyperlinks, while plain labels
            // are set as they are.
            if (model.isHtmlText) {
                b.checkboxText.setThemeForLinks(themeContext.linkColor)
                b.checkboxText.useThemeForLinks(model.useThemeForLinks())
                b.checkboxText.setTextAsHtml(text, model.supportsHyperlinks())
            } else {
                b.checkboxText.text = text
            }
            b.checkboxText.setTextColor(computeTextColor(iconColor).get(rootView))
        }

        b.checkboxDescription.visibility = if (model.hasDescription()) View.VISIBLE else View.GONE
        if (model.hasDescription()) b.checkboxDescription.text = model.description.get(this)

        b.tooltipIcon.visibility = if (model.hasTooltip()) View.VISIBLE else View.GONE
        if (model.hasTooltip()) {
            b.tooltipIcon.setImageResource(model.tooltip)
            // tooltipSize is in dp and is converted to pixels for this screen; for example, 16 at
            // density 2 gives 32 px for both width and height.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, model.tooltipSize.toFloat(), rootView.resources.displayMetrics
            ).toInt()
            // Assigning layoutParams back makes the view lay itself out again at the new size.
            b.tooltipIcon.layoutParams = b.tooltipIcon.layoutParams.apply {
                width = size
                height = size
            }
            ImageViewCompat.setImageTintList(b.tooltipIcon, ColorStateList.valueOf(model.tooltipColor.get(rootView)))
        }

        rootView.alpha = if (model.isEnabled()) 1f else 0.5f
    }

    override fun onEnableChanged(isEnabled: Boolean) {
        super.onEnableChanged(isEnabled)
        // Only an existing view is dimmed here; a component with no root view yet picks up the
        // alpha in onPopulateView.
        if (hasRootView()) rootView.alpha = if (isEnabled) 1f else 0.5f
    }

    /**
     * This when has no else branch, so every ColorStyle must be listed here for the code to
     * compile.
     */
    private fun computeIconColor(): MNColor = when (model.colorStyle) {
        CheckBoxModel.ColorStyle.ONBOARDING -> MNColor.white
        CheckBoxModel.ColorStyle.NETWORK -> Network.current().theme.buttonColor
        CheckBoxModel.ColorStyle.INTERMEDIATE -> Network.intermediate(true).theme.buttonColor
        CheckBoxModel.ColorStyle.SPACE, CheckBoxModel.ColorStyle.QUIZ -> themeContext.buttonColor
        CheckBoxModel.ColorStyle.GREY_5 -> MNColor.grey_5
        CheckBoxModel.ColorStyle.SUCCESS -> MNColor.iconSuccessColor
        CheckBoxModel.ColorStyle.PRIMARY_BRAND_COLOR -> MNColor.app_main_color
    }

    private fun computeTextColor(iconColor: MNColor): MNColor = when (model.textColorStyle) {
        CheckBoxModel.TextColorStyle.MATCH_CHECKBOX -> iconColor
        CheckBoxModel.TextColorStyle.GREY_1 -> MNColor.grey_1
        CheckBoxModel.TextColorStyle.PRIMARY_TEXT -> MNColor.textPrimaryColor
    }

    companion object {
        @JvmStatic
        fun create(): CheckBoxComponent = CheckBoxComponent(CheckBoxModel())
    }
}
