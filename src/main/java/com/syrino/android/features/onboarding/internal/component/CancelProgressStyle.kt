/*
 * Chooses the cancel-progress colours: the action uses the theme's button colour, while the label
 * is a fixed grey whatever the theme.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class CancelProgressStyle {
    fun computeActionColor(themeData: ThemeData): MNColor {
        return themeData.buttonColor
    }

    fun computeLabelTextColor(themeData: ThemeData): MNColor {
        return MNColor.grey_4
    }
}
