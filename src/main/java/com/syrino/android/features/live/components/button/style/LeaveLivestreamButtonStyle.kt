package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * A viewer's button to leave the livestream: the translucent fill with warning-colored text and
 * icon, since leaving only ends it for this viewer.
 */
class LeaveLivestreamButtonStyle : DefaultLivestreamButtonStyle() {
    override fun computeTextColor(theme: ThemeData): MNColor =
        MNColor.textWarningColor

    override fun computeIconColor(theme: ThemeData): MNColor =
        MNColor.iconWarningColor
}
