/*
 * Fixed colors for a filled button: grey_6 background, grey_1 text and icon, and a DARK spinner.
 * None of them reads the theme argument.
 */
package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * Grey fill with dark text, for the less important of two actions.
 */
open class SecondaryButtonStyle : FillButtonStyle() {

    /**
     * SmallSecondaryButtonStyle repeats these five colors, so a change here must be copied there
     * to keep the two sizes alike.
     */
    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.grey_6

    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.EMPTY

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.DARK
}
