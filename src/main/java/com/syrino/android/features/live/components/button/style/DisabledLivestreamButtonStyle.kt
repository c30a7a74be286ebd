package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * A livestream button that can't be used right now: the default fill and content, dimmed.
 */
class DisabledLivestreamButtonStyle : DefaultLivestreamButtonStyle() {
    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        MNColor.fillOnImageColor.toDisabledColor()

    override fun computeTextColor(theme: ThemeData): MNColor =
        MNColor.textOnImageColor.toDisabledColor()

    override fun computeIconColor(theme: ThemeData): MNColor =
        MNColor.iconOnImageColor.toDisabledColor()
}
