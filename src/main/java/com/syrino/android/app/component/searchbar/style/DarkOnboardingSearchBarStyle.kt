/*
 * Supplies the five search bar colors by passing ifDarkLight a fixed grey or white as its first
 * argument and semantic_placeholder as its second, so each result depends on what ifDarkLight
 * picks rather than on anything read from themeData.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class DarkOnboardingSearchBarStyle : SearchBarComponentStyle {
    override fun computeSearchIconColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
    }

    override fun computeBackgroundColor(themeData: ThemeData): MNColor {
        // Both backgrounds sit one shade below DarkSearchBarStyle: grey_1 for the bar and grey_2
        // for the text field, where that style uses grey_2 and grey_3.
        return ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
    }

    override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
    }

    override fun computeTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }
}
