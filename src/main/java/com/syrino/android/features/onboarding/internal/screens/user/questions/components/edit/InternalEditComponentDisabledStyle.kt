/*
 * Onboarding edit style for disabled inputs, the same as the base style except for the input text
 * color, which passes grey_6 and semantic_placeholder to ifDarkLight.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class InternalEditComponentDisabledStyle : InternalEditComponentOnboardingStyle()
{
    override fun computeInputTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder)
    }
}
