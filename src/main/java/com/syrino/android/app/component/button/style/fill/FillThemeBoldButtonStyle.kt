/*
 * Gives buttons the theme's button color with semibold body text. Unlike SecondaryButtonStyle and
 * WhiteGrey3FillButtonStyle, it reads the ThemeData argument, so its colors follow the theme while
 * theirs stay fixed.
 */
package com.syrino.android.app.component.button.style.fill

import com.syrino.android.R
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * The theme's button color, like the fill style, with bold text.
 */
open class FillThemeBoldButtonStyle : FillButtonStyle() {
    /**
     * Only this style property is overridden; sizes and all other settings come from
     * FillButtonStyle.
     */
    override val textStyleResId: Int
        get() = R.style.Text_Body_Semibold

    override fun computeBackgroundColor(theme: ThemeData): MNColor = theme.buttonColor

    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.EMPTY

    override fun computeTextColor(theme: ThemeData): MNColor = theme.textOnButtonColor

    override fun computeIconColor(theme: ThemeData): MNColor = theme.textOnButtonColor

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.LIGHT
}
