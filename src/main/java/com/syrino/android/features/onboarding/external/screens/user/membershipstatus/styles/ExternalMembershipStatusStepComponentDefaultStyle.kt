/*
 * Supplies the colors and text style for a membership status step in its normal state. Title and
 * subtitle colors come from ifDarkLight, which picks between a fixed pair of colors by dark or
 * light mode. The indicator and progress indicator take the theme's buttonColor, and the progress
 * text is always MNColor.black_alpha0.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * The class is open, so a subclass can override single colors and keep the rest.
 */
open class ExternalMembershipStatusStepComponentDefaultStyle
    : ExternalMembershipStatusStepComponentStyle
{
    override val textStyleResId: Int
        get() = R.style.ThemedAppBodyTextStyle

    override fun computeTitleColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }

    override fun computeSubtitleColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
    }

    override fun computeIndicatorColor(themeData: ThemeData): MNColor {
        return themeData.buttonColor
    }

    override fun computeProgressTextColor(theme: ThemeData): MNColor {
        return MNColor.black_alpha0
    }

    override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor {
        return themeData.buttonColor
    }
}
