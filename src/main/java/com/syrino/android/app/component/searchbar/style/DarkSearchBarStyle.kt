/*
 * Gives a search bar its colors from fixed palette entries, passing ifDarkLight one grey per role
 * and semantic_placeholder as the alternative for every role.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class DarkSearchBarStyle : SearchBarComponentStyle {
    override fun computeSearchIconColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
    }

    override fun computeBackgroundColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
    }

    override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
        // The text field uses grey_3 against the bar's grey_2, which keeps the two surfaces on
        // different shades.
        return ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
    }

    override fun computeTextColor(themeData: ThemeData): MNColor {
        // Typed text and the search icon both use grey_6, while the hint stays on grey_5.
        return ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
    }
}
