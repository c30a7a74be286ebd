/*
 * Supplies the error-state colors and the red body text style for a membership status step. Title,
 * subtitle, indicator and progress indicator all use the same ifDarkLight pair of color_11 and
 * textCautionColor, while progress text uses grey_1 or textPrimaryColor. No method reads the
 * ThemeData it is given, so the result depends only on dark or light mode.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class ExternalMembershipStatusStepComponentErrorStyle
    : ExternalMembershipStatusStepComponentStyle
{
    override val textStyleResId: Int
        get() = R.style.ThemedAppBodyRedTextStyle

    override fun computeTitleColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.color_11, MNColor.textCautionColor)
    }

    override fun computeSubtitleColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.color_11, MNColor.textCautionColor)
    }

    override fun computeIndicatorColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.color_11, MNColor.textCautionColor)
    }

    override fun computeProgressTextColor(theme: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
    }

    override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.color_11, MNColor.textCautionColor)
    }
}
