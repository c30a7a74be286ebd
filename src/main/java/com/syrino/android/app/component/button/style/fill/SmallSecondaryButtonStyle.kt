/*
 * Uses the colors of SecondaryButtonStyle with buttonSize overridden to 1. It extends
 * FillButtonStyle directly rather than SecondaryButtonStyle, so every color is copied instead of
 * inherited.
 */
package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * The small size of the secondary (grey fill) button.
 */
open class SmallSecondaryButtonStyle : FillButtonStyle() {
    /**
     * The one value that differs from SecondaryButtonStyle.
     */
    override val buttonSize: Int
        get() = 1

    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.grey_6

    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.EMPTY

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.grey_1

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.DARK
}
