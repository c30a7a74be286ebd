/*
 * Draws a tooltip bubble whose fill, border and text color follow the model's highlighted and dark
 * flags. onRenderLayout builds a new GradientDrawable on each call and scales the dp constants by
 * screen density. onPopulateView sets the text and, when the model has an x position, moves the
 * bubble sideways. That move is posted so that it can use the bubble's measured width.
 */
package com.syrino.android.ui.components

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A short text in a bubble, moved sideways so its center sits on the model's x position.
 */
class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentTooltipBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_tooltip

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // Only a highlighted bubble is filled, in white for the dark style or in the theme's
        // button color otherwise. EMPTY selects the outlined branch below.
        val fill = when {
            !model.isHighlighted -> MNColor.EMPTY
            model.isDarkStyle -> MNColor.white
            else -> themeContext.buttonColor
        }
        // The text contrasts with its background: grey_1 on the white dark fill, the on-button
        // color on the theme fill, and white or grey_1 for outlined dark or light bubbles.
        val textColor = when {
            model.isHighlighted && model.isDarkStyle -> MNColor.grey_1
            model.isHighlighted -> themeContext.textOnButtonColor
            model.isDarkStyle -> MNColor.white
            else -> MNColor.grey_1
        }

        // Converts dp to pixels; at density 3.0 the radius is 36 px and the stroke 3 px.
        val density = rootView.resources.displayMetrics.density
        b.tooltipBubble.background = GradientDrawable().apply {
            cornerRadius = CORNER_RADIUS_DP * density
            if (fill.isEmpty()) {
                // An outlined bubble: transparent inside, with a border in the text color.
                setColor(Color.TRANSPARENT)
                setStroke((STROKE_WIDTH_DP * density).toInt(), textColor.get(rootView))
            } else {
                setColor(fill.get(rootView))
            }
        }
        b.tooltipText.setTextColor(textColor.get(rootView))
    }

    override fun onPopulateView() {
        b.tooltipText.text = model.text.get(this)

        if (model.hasXPosition()) {
            // Placed once the bubble is measured, since its center depends on its width.
            b.tooltipBubble.post {
                // With xPosition 100 and width 80 the bubble moves to 60. With xPosition 20 it
                // would move to -20, so it is clamped to 0.
                b.tooltipBubble.translationX = (model.xPosition - b.tooltipBubble.width / 2f).coerceAtLeast(0f)
            }
        }
    }

    companion object {
        private const val CORNER_RADIUS_DP = 12f
        private const val STROKE_WIDTH_DP = 1f
    }
}
