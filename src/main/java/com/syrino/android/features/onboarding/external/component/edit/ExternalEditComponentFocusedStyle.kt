package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

/**
 * The onboarding input while it has focus: a white border instead of the grey one.
 */
class ExternalEditComponentFocusedStyle : ExternalEditComponentOnboardingStyle()
{
    /**
     * Same width as the warning border, so focus changes only the colour: white in dark theme,
     * placeholder in light.
     */
    override fun computeInputStroke(themeData: ThemeData): Stroke
        = Stroke.create(R.dimen.draw_width_small, ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
}
