/*
 * Supplies onboarding colors for the signed-in-as component. Each method ignores themeData and
 * returns the color that ifDarkLight picks from a fixed pair.
 */
package com.syrino.android.features.onboarding.external.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class ExternalSignedInAsOnboardingStyle : ExternalSignedInAsStyle {
    override fun computeEmailColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }

    /**
     * The label pairs grey_6 with the same second argument as the email color,
     * semantic_placeholder.
     */
    override fun computeLabelTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
    }
}
