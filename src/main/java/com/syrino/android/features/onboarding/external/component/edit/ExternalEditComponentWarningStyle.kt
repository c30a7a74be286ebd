package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/**
 * The onboarding input with an error: the border and the left message take the warning colour,
 * and the message stays in the layout so it can be read.
 */
class ExternalEditComponentWarningStyle : ExternalEditComponentOnboardingStyle()
{
    /**
     * False so the left message keeps its place and the error text can be read.
     */
    override val removeLeftMessage: Boolean = false

    /**
     * Border and message share color_17 so the error reads as one state.
     */
    override fun computeInputStroke(themeData: ThemeData): Stroke
        = Stroke.create(R.dimen.draw_width_small, MNColor.color_17)

    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.color_17
}
