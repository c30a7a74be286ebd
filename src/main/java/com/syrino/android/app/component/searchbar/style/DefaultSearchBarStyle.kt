/*
 * Returns fixed semantic MNColor entries and, unlike the other search bar styles, never calls
 * ifDarkLight, so no result varies with themeData or with anything ifDarkLight checks.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class DefaultSearchBarStyle : SearchBarComponentStyle {
    /**
     * The bar takes the surface color and the text field inside it the secondary fill, so the two
     * use different roles.
     */
    override fun computeBackgroundColor(themeData: ThemeData) = MNColor.surfaceColor

    override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
        return MNColor.fillSecondaryColor
    }

    override fun computeSearchIconColor(themeData: ThemeData): MNColor {
        return MNColor.iconColor
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor {
        return MNColor.textSecondaryColor
    }

    override fun computeTextColor(themeData: ThemeData): MNColor {
        return MNColor.textPrimaryColor
    }
}
