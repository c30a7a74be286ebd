/*
 * Supplies the unstarted-state look for a membership status step, using the unselected body text
 * style. Title, subtitle and progress indicator share the ifDarkLight pair of grey_3 and
 * textSecondaryColor, while the indicator and progress text are set to MNColor.black_alpha0.
 * ThemeData is never read, so only dark or light mode changes the output.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class ExternalMembershipStatusStepComponentUnstartedStyle
    : ExternalMembershipStatusStepComponentStyle
{

    override val textStyleResId: Int
        get() = R.style.ThemedAppBodyUnselectedTextStyle

    override fun computeTitleColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
    }

    override fun computeSubtitleColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
    }

    override fun computeIndicatorColor(themeData: ThemeData): MNColor {
        return MNColor.black_alpha0
    }

    override fun computeProgressTextColor(theme: ThemeData): MNColor {
        return MNColor.black_alpha0
    }

    override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
    }
}
