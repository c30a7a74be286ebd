package com.syrino.android.features.search.styles

import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Text styles and colours of the search screen's initial header, worked out against the header
 * model's theme.
 */
interface SearchInitialStateHeaderComponentStyle {
    /**
     * The two style methods return style resource ids. The colour methods return MNColor values,
     * not resolved colour ints.
     */
    @StyleRes
    fun computeHeaderMainTextStyle(theme: ThemeData): Int
    fun computeHeaderMainTextColor(theme: ThemeData): MNColor
    @StyleRes
    fun computeDescriptionTextStyle(theme: ThemeData): Int
    fun computeDescriptionTextColor(theme: ThemeData): MNColor
    fun computeHeaderContainerColor(theme: ThemeData): MNColor
    fun computeIconColor(theme: ThemeData): MNColor
}
