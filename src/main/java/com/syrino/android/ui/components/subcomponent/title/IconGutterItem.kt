/*
 * Binds an IconGutterModel to the title_gutter_icon layout. onInitializeLayout sets up the
 * indicator once. onPopulateView places the icon, the coachmark pulse and the indicator, which is
 * either a centered count badge that replaces the icon or a small dot at the top right.
 * onRenderLayout applies the background, the icon tint and a spinner color that matches the icon.
 * onShowSpinner swaps these views for the spinner while busy. When it is not busy, it restores the
 * same visibility that onPopulateView chose.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.SpinnerView

@Suppress("unused")
class IconGutterItem(model: IconGutterModel) : BaseSubComponent<IconGutterItem, IconGutterModel>(model) {
    private val binding: TitleGutterIconBinding by AutoComponentViewBinding(this) { TitleGutterIconBinding.bind(rootView) }

    private val showIndicator: Boolean

    init {
        // Computed once at construction. The coachmark takes priority: indicatorShown true with
        // showCoachmark true gives false. Later changes to the model do not update it.
        showIndicator = model.indicatorShown && !model.showCoachmark
    }

    /**
     * Gravity.RIGHT is used below instead of END, which triggers the RtlHardcoded lint check.
     */
    @SuppressLint("RtlHardcoded")
    override fun onPopulateView() {
        binding.iconImage.setImageResource(model.iconResId)
        // With a count the badge takes the icon's place, so the icon is hidden.
        binding.iconImage.visible(!model.hasIndicatorCount())
        binding.iconPulse.visible(model.showCoachmark)
        // Starts the pulse only when it is visible and stops it otherwise, so the animation state
        // matches its visibility.
        if (model.showCoachmark) {
            binding.iconPulse.start()
        } else {
            binding.iconPulse.stop()
        }

        if (showIndicator) {
            binding.iconIndicatorContainer.visible()

            // Count branch: a centered badge with no margins on a rounded red container (red_3 in
            // dark mode, red_0 in light).
            if (model.hasIndicatorCount()) {
                binding.iconIndicator.apply {
                    setSize(0)
                    this.style = 1
                    this.count = model.indicatorCount
                }

                binding.iconIndicatorContainer.setLayoutParamsGravity(Gravity.CENTER)
                binding.iconIndicatorContainer.setMargins(0, 0, 0, 0)
                binding.iconIndicatorContainer.setBackgroundResource(R.drawable.rounded_container)
                ColorPainter.paintBackground(binding.iconIndicatorContainer, ifDarkLight(R.color.red_3, R.color.red_0))
            } else {
                // No count: the indicator is drawn as a dot, and the dot itself is painted red.
                binding.iconIndicator.apply {
                    setSize(3)
                    this.style = 0
                    ColorPainter.paintBackground(this, ifDarkLight(R.color.red_3, R.color.red_0))
                }

                // The dot sits at the top right, half a margin down. The container may still hold
                // the rounded background from an earlier population that had a count.
                binding.iconIndicatorContainer.setLayoutParamsGravity(Gravity.RIGHT)
                binding.iconIndicatorContainer.setMargins(0, resolveDimen(R.dimen.margin_half), 0, 0)
                binding.iconIndicatorContainer.background = null// remove background if present
            }
        } else {
            binding.iconIndicatorContainer.gone()
        }
    }

    override fun onRenderLayout() {

        // background
        if (model.hasBackground) {
            // The model's padding dimension resource is applied to all four sides of the
            // background.
            binding.iconBackground.setBackgroundResource(model.backgroundResId)
            binding.iconBackground.alterAllPaddingRes(model.paddingRes)

            // The tint is added only when a background color is set; otherwise the drawable keeps
            // its own colors.
            if (model.backgroundColor.isNotEmpty()) {
                ColorPainter.paintBackground(binding.iconBackground, model.backgroundColor)
            }
        } else {
            // No background resource (id 0) clears any background left from before.
            binding.iconBackground.background = null
        }

        // icon color
        ColorPainter.paintColor(binding.iconImage, model.iconColor)

        // spinner color
        binding.iconSpinner.setColor(if (model.isIconColorLight) {
            // A light icon gets a light spinner, so the spinner contrasts the same way the icon
            // does.
            SpinnerView.Color.LIGHT
        } else {
            SpinnerView.Color.DARK
        })

        // Passes the current theme context to the indicator, which needs it for its colors.
        binding.iconIndicator.setThemeContext(themeContext)
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.iconSpinner.visible(busy)
        // The icon stays hidden after busy ends if a count badge replaces it, as in
        // onPopulateView.
        binding.iconImage.visible(!busy && !model.hasIndicatorCount())
        binding.iconPulse.visible(!busy && model.showCoachmark)
        // Uses the value captured at construction, not the model's current flags.
        binding.iconIndicatorContainer.visible(!busy && showIndicator)
    }

    override fun getLayoutResource() = R.layout.title_gutter_icon

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // Set once when the layout is first set up, not on every population.
        binding.iconIndicator.setInnerColorStyle(2)
    }
}
