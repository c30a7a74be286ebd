/*
 * Turns a community theme's optional header, button and link hex strings into colors, using fixed
 * static colors when a string is absent, and pairs each with a content color chosen by the theme's
 * lightness flag. Properties initialize in declaration order, so each on-color is computed after
 * the base color it reads.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.parseAsHexColor

class ThemeColorsImpl(
    isDarkMode: Boolean,
    themeData: ThemeData,
    semanticColors: SemanticColors,
) : ThemeColors {

    /**
     * A null string skips parsing and uses the fallback directly, while a present string is parsed
     * with the fallback's ARGB passed as its default.
     */
    override val headerColor: Color = themeData.headerColorString
        ?.let { Color(it.parseAsHexColor(ThemeColors.FALLBACK_HEADER_COLOR.toArgb())) }
        ?: ThemeColors.FALLBACK_HEADER_COLOR

    override val onHeaderColor: Color = headerColor.resolveOnColor(
        isColorLight = themeData.isHeaderColorLight,
    )

    override val buttonColor: Color = themeData.buttonColorString
        ?.let { Color(it.parseAsHexColor(ThemeColors.FALLBACK_BUTTON_COLOR.toArgb())) }
        ?: ThemeColors.FALLBACK_BUTTON_COLOR

    override val onButtonColor: Color = buttonColor.resolveOnColor(
        isColorLight = themeData.isButtonColorLight,
    )

    override val linkColor: Color = themeData.linkColorString
        ?.let { Color(it.parseAsHexColor(ThemeColors.FALLBACK_LINK_COLOR.toArgb())) }
        ?: ThemeColors.FALLBACK_LINK_COLOR

    override val onLinkColor: Color = linkColor.resolveOnColor(
        isColorLight = themeData.isLinkColorLight,
    )

    /**
     * Picks the content color for this theme color: grey for pure white, otherwise a dark
     * color for light backgrounds and white for dark ones.
     */
    private fun Color.resolveOnColor(isColorLight: Boolean): Color =
        if (this == StaticColors.white) {
            // Pure white takes priority over the flag: a missing header string gives white, so its
            // on-color is grey1 even if the flag would pick blackAlpha80.
            StaticColors.grey1
        } else {
            if (isColorLight) {
                StaticColors.blackAlpha80
            } else {
                StaticColors.white
            }
        }
}
