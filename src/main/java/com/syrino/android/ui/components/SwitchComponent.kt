/*
 * Renders a titled on/off control from a SwitchModel, either as a plain switch or as a toggle
 * button with on and off labels, and can swap the control for a spinner. Initialization makes both
 * controls the click targets in place of the root view and sends title taps to the model.
 * Rendering sets the tints, picks which control is visible and styles the title. Populating then
 * pushes the title, the labels and the toggled state into the views.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model)
{
    private val b by AutoComponentViewBinding(this) { ComponentSwitchBinding.bind(it) }
    /**
     * Returns the screen X of the switch area's center, or Int.MIN_VALUE before the layout is
     * initialized, so callers must check for that sentinel rather than treat it as a coordinate.
     */
    val toggleXCenterOnScreen: Int
        get() = if (isLayoutInitialized) ViewHelper.getViewXCenterOnScreen(b.switchLayout) else Int.MIN_VALUE
    val toggleXOnScreen: Int
        get() = if (isLayoutInitialized) ViewHelper.getViewXOnScreen(b.switchLayout) else Int.MIN_VALUE

    override fun getLayoutResource() = R.layout.component_switch

    override fun onInitializeLayout(view: View)
    {
        detachRootViewClickListener()
        attachViewClickListener(b.switchButton, b.toggleButton)
        b.text.setOnClickListenerNoDebounce { model.signalTitleClick() }
    }

    override fun onRenderLayout()
    {
        // Each color list pairs with STATE_SPECS by index, checked first and unchecked second. The
        // thumb gets the same color in both states. Under ifDarkLight's first argument, the track
        // is success green when checked and grey when unchecked.
        b.switchButton.thumbTintList = ColorStateList(STATE_SPECS, intArrayOf(
            resolveColor(ifDarkLight(R.color.surface_white, R.color.semantic_fallback)),
            resolveColor(ifDarkLight(R.color.surface_white, R.color.semantic_fallback)),
        ))
        b.switchButton.trackTintList = ColorStateList(STATE_SPECS, intArrayOf(
            resolveColor(ifDarkLight(R.color.success_green, R.color.semantic_fallback)),
            resolveColor(ifDarkLight(R.color.tone_grey_500, R.color.semantic_fallback))
        ))

        // hideToggle wins over toggle text. The labelled toggle button appears only when both
        // labels are non-blank; otherwise the plain switch is shown.
        if (model.hideToggle)
        {
            b.switchButton.gone()
            b.toggleButton.gone()
        }
        else if (model.hasToggleText())
        {
            b.switchButton.gone()
            b.toggleButton.visible()
        }
        else
        {
            b.toggleButton.gone()
            b.switchButton.visible()
        }

        // Each style sets a text appearance and a text color. LARGE_DARK reuses LARGE's appearance
        // and differs only by using white or the inverted text color.
        when (model.titleStyle)
        {
            SwitchModel.TitleStyle.REGULAR -> {
                b.text.setTextAppearance(2132017830)
                b.text.setTextColor(ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor))
            }
            SwitchModel.TitleStyle.MEDIUM -> {
                b.text.setTextAppearance(2132017806)
                b.text.setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            }
            SwitchModel.TitleStyle.LARGE -> {
                b.text.setTextAppearance(2132017797)
                b.text.setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            }
            SwitchModel.TitleStyle.LARGE_DARK -> {
                b.text.setTextAppearance(2132017797)
                b.text.setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
            }
        }
    }

    override fun onPopulateView()
    {
        b.text.setText(model.title)

        if (model.hasToggleText())
        {
            b.toggleButton.setOnText(model.toggledOnText)
            b.toggleButton.setOffText(model.toggledOffText)
        }

        // Both controls receive the state, whichever one is currently visible.
        b.switchButton.isChecked = model.isToggled
        b.toggleButton.setToggle(model.isToggled)

        // Lets links inside the title respond to taps. This is set only when the title was given
        // with clickableLinks true.
        if (model.hasClickableLinks())
        {
            b.text.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The spinner and the title replace each other. The active control comes back only when the
     * spinner hides and hideToggle is false, matching the choice made in onRenderLayout.
     */
    override fun onShowSpinner(show: Boolean)
    {
        super.onShowSpinner(show)
        b.spinner.visible(show)
        b.text.visible(!show)
        (if (model.hasToggleText()) b.toggleButton else b.switchButton).visible(!show && !model.hideToggle)
    }

    /**
     * The state flips before the signal is sent, so the handler receives the new value. For
     * example, a switch that was off becomes on and the handler gets true.
     */
    override fun onClick()
    {
        model.apply {
            setToggled(!isToggled)
            signalToggleClick()
        }
    }

    // region Companion

    companion object
    {
        // The checked state comes first, then the negated attribute, which means unchecked. This
        // order must match the color arrays built in onRenderLayout.
        private val STATE_SPECS = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }
}
