/*
 * Fixed colors: a white fill, a grey_5 stroke, grey_1 text and icon, and a DARK spinner. None of
 * them reads the theme.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * White fill with a light grey outline and dark text.
 */
open class SimpleWhiteOutlineButtonStyle : FillButtonStyle() {

    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.white

    /**
     * Unlike OnLightOutlineButtonStyle, the stroke here is grey_5 while the text stays grey_1.
     */
    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.grey_5

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.DARK
}
