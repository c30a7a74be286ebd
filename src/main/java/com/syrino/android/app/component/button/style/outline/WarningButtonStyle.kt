/*
 * A filled style: fillWarningColor behind white text and icon, with a LIGHT spinner. The theme
 * argument is ignored.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * Filled with the warning color, for confirming a destructive action.
 */
open class WarningButtonStyle : FillButtonStyle() {

    /**
     * This style uses fillWarningColor, while WarningOutlineButtonStyle and WarningTextButtonStyle
     * use textWarningColor for their text.
     */
    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.fillWarningColor

    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.EMPTY

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.white

    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.white

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.LIGHT
}
