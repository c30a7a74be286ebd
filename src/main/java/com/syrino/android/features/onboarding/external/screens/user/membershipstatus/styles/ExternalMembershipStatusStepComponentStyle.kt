/*
 * Sets out how a membership status step is styled: one text style resource plus five colors, each
 * computed from the given ThemeData. The default, error and unstarted implementations each supply
 * a whole look.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

interface ExternalMembershipStatusStepComponentStyle {
    val textStyleResId: Int

    fun computeTitleColor(themeData: ThemeData): MNColor
    fun computeSubtitleColor(themeData: ThemeData): MNColor
    fun computeIndicatorColor(themeData: ThemeData): MNColor
    fun computeProgressTextColor(theme: ThemeData): MNColor
    fun computeProgressIndicatorColor(themeData: ThemeData): MNColor
}
