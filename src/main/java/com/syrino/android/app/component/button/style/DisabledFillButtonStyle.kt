/*
 * Keeps every FillButtonStyle value except the background, which becomes the theme's button color
 * passed through toDisabledColor.
 */
package com.syrino.android.app.component.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class DisabledFillButtonStyle : FillButtonStyle() {
    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        theme.buttonColor.toDisabledColor()
}
