/*
 * Text-only style: black_alpha0 background, EMPTY stroke, grey_3 text and icon, and a DARK
 * spinner. Every color is fixed and the theme is unused.
 */
package com.syrino.android.app.component.button.style.text

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * Text only, in a secondary grey.
 */
open class SecondaryTextButtonStyle : FillButtonStyle() {

    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.black_alpha0

    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.EMPTY

    /**
     * The same grey_3 as the text of WhiteGrey3FillButtonStyle, so the two match only while both
     * name grey_3.
     */
    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_3

    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.grey_3

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.DARK
}
