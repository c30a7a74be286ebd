/*
 * Inherits from InternalEditComponentOnboardingStyle and replaces only the input stroke, input
 * text color and left message color. Every other value comes from the parent.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

class InternalEditComponentSuccessStyle: InternalEditComponentOnboardingStyle()
{
    override fun computeInputStroke(themeData: ThemeData): Stroke
        = Stroke.create(R.dimen.draw_width_small, ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder))

    override fun computeInputTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)

    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder)
}
