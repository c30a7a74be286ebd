package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [TooltipComponent]: a short text in a bubble that is centered on [xPosition], a
 * horizontal position in pixels inside the tooltip's own width.
 */
class TooltipModel : BaseComponentModel<TooltipModel>() {

    var text: MNString = MNString.EMPTY
        private set

    var isDarkStyle = false
        private set

    /**
     * A highlighted bubble is filled; otherwise it is outlined.
     */
    var isHighlighted = true
        /**
         * Filled unless set otherwise.
         */
        private set

    /**
     * Negative while unset; the bubble then stays at the left edge.
     */
    var xPosition: Int = -1
        private set

    /**
     * Zero is a valid position; only negative values mean unset.
     */
    fun hasXPosition() = xPosition >= 0

    fun setText(text: MNString) = apply { this.text = text }

    fun setDarkStyle(dark: Boolean) = apply { isDarkStyle = dark }

    fun setHighlighted(highlighted: Boolean) = apply { isHighlighted = highlighted }

    /**
     * A negative x unsets the position again.
     */
    fun setXPosition(x: Int) = apply { xPosition = x }

    /**
     * The percent is passed as the string resource's format argument.
     */
    companion object {
        /**
         * "Save N%" for an annual plan's discount.
         */
        @JvmStatic
        fun createPriceSave(discountPercent: Int): TooltipModel =
            TooltipModel().setText(MNString.fromStringRes(R.string.tooltip_price_save, discountPercent))

        /**
         * The same saving, on a dark or light card; it is highlighted while the annual interval is
         * the one selected by the toggle.
         */
        @JvmStatic
        fun createPriceSaveToggle(isDarkStyle: Boolean, isAnnualSelected: Boolean, discountPercent: Int): TooltipModel =
            createPriceSave(discountPercent)
                .setDarkStyle(isDarkStyle)
                .setHighlighted(isAnnualSelected)
    }
}
