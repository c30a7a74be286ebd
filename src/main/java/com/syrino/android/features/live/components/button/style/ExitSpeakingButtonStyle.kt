package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * A speaker's button to step off stage and keep watching: an inverted fill, set apart from the
 * translucent buttons without the warning color of ending the stream.
 */
class ExitSpeakingButtonStyle : DefaultLivestreamButtonStyle() {
    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        MNColor.fillInvertedColor

    override fun computeTextColor(theme: ThemeData): MNColor =
        MNColor.textInvertedColor

    override fun computeIconColor(theme: ThemeData): MNColor =
        MNColor.iconInvertedColor

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color =
        SpinnerView.Color.DARK
}
