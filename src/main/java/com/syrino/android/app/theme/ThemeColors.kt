package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/**
 * [ThemeColors] holds the colors that are specified by the community-level theme.
 * We don't own the values for these colors, so you shouldn't concern yourself with them too heavily.
 * If you are looking for themed colors, use the [SemanticColors] interface instead.
 */
interface ThemeColors {
    /**
     * Community-chosen header color. When the theme sends none, FALLBACK_HEADER_COLOR is used.
     */
    val headerColor: Color
    val onHeaderColor: Color

    /**
     * Community-chosen button color. When the theme sends none, FALLBACK_BUTTON_COLOR is used.
     */
    val buttonColor: Color
    val onButtonColor: Color

    /**
     * Community-chosen link color. When the theme sends none, FALLBACK_LINK_COLOR is used.
     */
    val linkColor: Color
    val onLinkColor: Color

    /**
     * Each fallback color has a matching IS_LIGHT flag below. Change both together, or content on
     * the fallback will get the wrong contrast color.
     */
    companion object {
        val FALLBACK_HEADER_COLOR = StaticColors.white
        val FALLBACK_BUTTON_COLOR = StaticColors.primaryBrandColor
        val FALLBACK_LINK_COLOR = StaticColors.primaryBrandColor

        // For use in our color science algorithms, we need to pause anywhere we're using a Boolean
        // called `isBackgroundColorLight`, `colorIsLight`, etc. These are set to the default colors,
        // which may be surprising once you see them - make sure to keep this in mind.
        const val FALLBACK_HEADER_COLOR_IS_LIGHT = true
        /**
         * The brand color counts as dark, so content on the fallback button is resolved as light.
         */
        const val FALLBACK_BUTTON_COLOR_IS_LIGHT = false
        const val FALLBACK_LINK_COLOR_IS_LIGHT = false
    }
}
