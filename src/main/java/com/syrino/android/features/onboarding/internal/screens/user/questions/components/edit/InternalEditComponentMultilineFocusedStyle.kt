package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

/**
 * The multi-line answer input while it has focus: a white border instead of the grey one.
 */
class InternalEditComponentMultilineFocusedStyle : InternalEditComponentMultilineDefaultStyle()
{
    /**
     * The width stays draw_width_small; ifDarkLight picks white or the placeholder colour by
     * theme.
     */
    override fun computeInputStroke(themeData: ThemeData): Stroke
        = Stroke.create(R.dimen.draw_width_small, ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
}
