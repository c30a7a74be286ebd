package com.syrino.android.app.component.searchbar

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Colors of a search bar; each is worked out from the theme it is shown in.
 */
interface SearchBarComponentStyle {
    /**
     * The search icon color is used for the back and clear icons too.
     */
    fun computeSearchIconColor(themeData: ThemeData): MNColor
    fun computeBackgroundColor(themeData: ThemeData): MNColor
    fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor
    fun computeHintTextColor(themeData: ThemeData): MNColor
    fun computeTextColor(themeData: ThemeData): MNColor
}
