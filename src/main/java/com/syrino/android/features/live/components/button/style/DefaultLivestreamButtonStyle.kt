/*
 * Answers the button component's style queries with constants. The properties fix the size, the
 * text appearance, the label casing and the icon spacing. Each compute method returns one fixed
 * colour for its part of the button, or a SpinnerView colour for the busy spinner, whatever theme
 * it is handed.
 */
package com.syrino.android.features.live.components.button.style

import com.syrino.android.R
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * The livestream's overlay buttons sit on video, so they ignore the network theme: a translucent
 * fill over the picture with white text and icon. Open so the other livestream styles can change
 * single colors.
 */
open class DefaultLivestreamButtonStyle : ButtonComponentStyle {
    override val buttonSize: Int
        get() = 1

    override val iconSize: Int
        get() = Int.MIN_VALUE

    override val textStyleResId: Int
        get() = R.style.TextAppearance_App_Button_Fill

    /**
     * The label keeps the case it is given instead of being upper-cased.
     */
    override val textIsAllCaps: Boolean
        get() = false

    /**
     * No extra gap is set between the icon and the text.
     */
    override val iconTextPadding: MNDimen = MNDimen.ZERO

    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        MNColor.fillOnImageColor

    override fun computeStrokeColor(theme: ThemeData): MNColor =
        MNColor.EMPTY

    override fun computeTextColor(theme: ThemeData): MNColor =
        MNColor.textOnImageColor

    override fun computeIconColor(theme: ThemeData): MNColor =
        MNColor.iconOnImageColor

    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color =
        SpinnerView.Color.LIGHT
}
