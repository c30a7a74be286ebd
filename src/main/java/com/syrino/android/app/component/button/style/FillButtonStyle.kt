/*
 * Fills the button with the theme's button color and draws both text and icon in
 * textOnButtonColor, with an empty stroke color. The class is open so variants such as
 * DisabledFillButtonStyle can override a single color and inherit the rest.
 */
package com.syrino.android.app.component.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

open class FillButtonStyle : ButtonComponentStyle {
    override val buttonSize: Int
        get() = 0

    override val iconSize: Int
        get() = Int.MIN_VALUE

    override val textStyleResId: Int
        get() = 2132017805

    override val textIsAllCaps: Boolean
        get() = false

    override val iconTextPadding: MNDimen = MNDimen.ZERO

    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        theme.buttonColor

    override fun computeStrokeColor(theme: ThemeData): MNColor =
        MNColor.EMPTY

    override fun computeTextColor(theme: ThemeData): MNColor =
        theme.textOnButtonColor

    override fun computeIconColor(theme: ThemeData): MNColor =
        theme.textOnButtonColor

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color =
        if (theme.isButtonColorLight) SpinnerView.Color.DARK else SpinnerView.Color.LIGHT
}
