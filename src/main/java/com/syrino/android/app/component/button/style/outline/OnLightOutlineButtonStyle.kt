/*
 * Mirrors OnDarkOutlineButtonStyle, using grey_1 in place of white for the stroke, text and icon,
 * with a DARK spinner. The theme argument is never read.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * No fill, dark outline and text, for light backgrounds.
 */
open class OnLightOutlineButtonStyle : FillButtonStyle() {

    /**
     * SmallOnLightOutlineButtonStyle returns these same colors, so keep the two in step when
     * changing either one.
     */
    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.black_alpha0

    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.DARK
}
