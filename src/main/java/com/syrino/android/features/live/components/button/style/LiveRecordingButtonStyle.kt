package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * The recording indicator: warning-filled, so that everyone on stage sees the stream is recorded.
 */
class LiveRecordingButtonStyle : DefaultLivestreamButtonStyle() {
    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        MNColor.fillWarningColor

    override fun computeTextColor(theme: ThemeData): MNColor =
        MNColor.textOnWarningColor

    override fun computeIconColor(theme: ThemeData): MNColor =
        MNColor.iconOnWarningColor
}
