/*
 * Keeps the backgrounds and hint of DarkSearchBarStyle (grey_2, grey_3, grey_5) but passes white
 * for the search icon and the typed text, with semantic_placeholder again as ifDarkLight's second
 * argument for every role.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class DarkWithWhiteTextSearchBarStyle : SearchBarComponentStyle {
    override fun computeSearchIconColor(themeData: ThemeData): MNColor {
        // White here and in computeTextColor makes the icon match the typed text instead of the
        // grey_5 hint.
        return ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }

    override fun computeBackgroundColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
    }

    override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
    }

    override fun computeTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }
}
