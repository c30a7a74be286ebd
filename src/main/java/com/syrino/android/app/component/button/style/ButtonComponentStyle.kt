/*
 * Defines what a button style supplies: fixed size and typography values, plus colors computed
 * from a ThemeData passed in at call time, so one style adapts to any theme. cornerRadius is the
 * only member with a default, derived from buttonSize. EMPTY is a fallback implementation whose
 * colors are all MNColor.EMPTY and whose spinner is dark.
 */
package com.syrino.android.app.component.button.style

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

interface ButtonComponentStyle {
    val buttonSize: Int

    val iconSize: Int

    // Dimension resource id of the corner radius, chosen by button size
    val cornerRadius: Int
        get() = if(buttonSize == 1)
            R.dimen.elevation_small_raise
        else
            R.dimen.text_line_spacing_extra

    val textStyleResId: Int

    val textIsAllCaps: Boolean

    val iconTextPadding: MNDimen

    fun computeBackgroundColor(theme: ThemeData): MNColor

    fun computeStrokeColor(theme: ThemeData): MNColor

    fun computeTextColor(theme: ThemeData): MNColor

    fun computeIconColor(theme: ThemeData): MNColor

    /**
     * Spinner color is a two-way SpinnerView choice rather than an MNColor.
     */
    fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color

    object EMPTY : ButtonComponentStyle {
        override val buttonSize: Int
            get() = 3

        override val iconSize: Int
            get() = 4

        override val textStyleResId: Int
            get() = 2132017792

        override val textIsAllCaps: Boolean
            get() = false

        /**
         * Unlike the getter-based members, this padding is stored once when the object is
         * initialised.
         */
        override val iconTextPadding: MNDimen = MNDimen.EMPTY

        override fun computeBackgroundColor(theme: ThemeData): MNColor =
            MNColor.EMPTY

        override fun computeStrokeColor(theme: ThemeData): MNColor =
            MNColor.EMPTY

        override fun computeTextColor(theme: ThemeData): MNColor =
            MNColor.EMPTY

        override fun computeIconColor(theme: ThemeData): MNColor =
            MNColor.EMPTY

        override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color =
            SpinnerView.Color.DARK
    }
}
