/*
 * Fixed white fill with grey_3 text and icon and a DARK spinner. The theme argument is ignored
 * throughout.
 */
package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * White fill with grey_3 text, for buttons on dark or image backgrounds.
 */
open class WhiteGrey3FillButtonStyle : FillButtonStyle() {

    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.white

    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.EMPTY

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_3

    /**
     * Equal to the text color, so the icon and label match; change both together.
     */
    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.grey_3

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.DARK
}
