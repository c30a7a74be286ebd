/*
 * A white bar with a grey_8 text field, and grey_4 for both the search icon and typed text;
 * semantic_placeholder is again the second argument to ifDarkLight for every role.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class LightSearchBarStyle : SearchBarComponentStyle {
    override fun computeSearchIconColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
    }

    override fun computeBackgroundColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }

    override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder)
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor {
        // Hint text uses grey_5, the same entry every ifDarkLight style in this package uses for
        // hints.
        return ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
    }

    override fun computeTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
    }
}
