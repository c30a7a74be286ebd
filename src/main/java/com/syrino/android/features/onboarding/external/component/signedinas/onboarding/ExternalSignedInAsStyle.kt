/*
 * Declares the two colors a signed-in-as style must compute from ThemeData, so callers can swap
 * implementations.
 */
package com.syrino.android.features.onboarding.external.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

interface ExternalSignedInAsStyle {
    fun computeEmailColor(themeData: ThemeData): MNColor

    fun computeLabelTextColor(themeData: ThemeData): MNColor
}
