package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * The creator's button that ends the livestream for everyone: warning-filled, as the strongest
 * action on screen.
 */
class ExitLivestreamButtonStyle : DefaultLivestreamButtonStyle() {
    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        MNColor.fillWarningColor

    override fun computeTextColor(theme: ThemeData): MNColor =
        MNColor.textOnWarningColor

    override fun computeIconColor(theme: ThemeData): MNColor =
        MNColor.iconOnWarningColor
}
