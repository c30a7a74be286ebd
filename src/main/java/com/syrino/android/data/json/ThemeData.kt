/*
 * Holds a theme's header, button and link colors as hex strings plus a light flag for each, filled
 * by Gson, and derives MNColor values for fills, text, icons, borders and hover or selected states
 * from them. Each color getter first resolves its raw string through a private fallback property,
 * which substitutes a ThemeColors fallback hex when the raw string is blank. The getter then
 * parses, darkens or contrasts that string. Nothing is cached, so a changed string or flag shows
 * on the next read. Some getters return fixed color resources and ignore the parsed strings.
 */
package com.syrino.android.data.json

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.toArgb
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.SemanticColors
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toHexString
import org.apache.commons.lang3.StringUtils

/**
 * Gson builds instances through this no-arg constructor, so the initial values below stay when a
 * key is missing from the JSON.
 */
class ThemeData() : JsonData() {
    @SerializedName("header")
    var headerColorString: String? = null

    /**
     * The header defaults to light while button and link default to dark; these flags choose the
     * contrast colors below.
     */
    @SerializedName("is_header_light")
    @JvmField
    var isHeaderColorLight: Boolean = true

    @SerializedName("button")
    var buttonColorString: String? = null

    @SerializedName("is_button_light")
    @JvmField
    var isButtonColorLight: Boolean = false

    @SerializedName("link")
    var linkColorString: String? = null

    @SerializedName("is_link_light")
    @JvmField
    var isLinkColorLight: Boolean = false

    val headerColor: MNColor
        get() = MNColor.fromString(headerColorWithFallback)

    /**
     * Text and icon on the header both go through calculateOnColor, so they always match; a header
     * of "#FFFFFF" gives grey_1 whatever the flag says.
     */
    val textOnHeaderThemeColor: MNColor
        get() = calculateOnColor(headerColorWithFallback, isHeaderColorLight)

    val iconOnHeaderThemeColor: MNColor
        get() = calculateOnColor(headerColorWithFallback, isHeaderColorLight)

    val buttonColor: MNColor
        get() = MNColor.fromString(buttonColorWithFallback)

    val textOnButtonThemeColor: MNColor
        get() = calculateOnColor(buttonColorWithFallback, isButtonColorLight)

    val iconOnButtonThemeColor: MNColor
        get() = calculateOnColor(buttonColorWithFallback, isButtonColorLight)

    val linkColor: MNColor
        get() = MNColor.fromString(linkColorWithFallback)

    val textLinkColor: MNColor
        get() = MNColor.forLightDarkMode(linkColor, MNColor.white)

    val fillHeaderThemeColor: MNColor
        get() = MNColor.forLightDarkMode(headerColor, MNColor.grey_1)

    /**
     * These three come straight from color resources and do not follow the header string.
     */
    val fillOnHeaderThemeColor: MNColor
        get() = MNColor.fromColorRes(R.color.fill_on_header_theme)

    val fillOnHeaderThemeHoverColor: MNColor
        get() = MNColor.fromColorRes(R.color.fill_on_header_theme_hover)

    val fillOnHeaderThemeSelectedColor: MNColor
        get() = MNColor.fromColorRes(R.color.fill_on_header_theme_selected)

    val fillButtonThemeColor: MNColor
        get() = buttonColor

    /**
     * Darkens the resolved button string by the hover factor; if that string is blank, it darkens
     * FALLBACK_BUTTON_COLOR itself and converts the result to an ARGB int.
     */
    val fillButtonThemeHoverColor: MNColor
        get() = if (buttonColorWithFallback.isNotBlank()) {
            MNColor.fromColorStringWithDarken(buttonColorWithFallback, SemanticColors.hoverDarkenFactor)
        } else {
            MNColor.fromColor(ThemeColors.FALLBACK_BUTTON_COLOR.darkenBy(SemanticColors.hoverDarkenFactor).toArgb())
        }

    /**
     * Same as the hover color, but with the larger-named selected factor applied instead.
     */
    val fillButtonThemeSelectedColor: MNColor
        get() = if (buttonColorWithFallback.isNotBlank()) {
            MNColor.fromColorStringWithDarken(buttonColorWithFallback, SemanticColors.selectedDarkenFactor)
        } else {
            MNColor.fromColor(ThemeColors.FALLBACK_BUTTON_COLOR.darkenBy(SemanticColors.selectedDarkenFactor).toArgb())
        }


    /**
     * A light button color is replaced here by a fixed resource, and a dark one is used as is.
     */
    val buttonTextOnWhiteBackground: MNColor
        get() = if (this.isButtonColorLight) MNColor.fromColorRes(R.color.button_text_on_white_light_button) else this.buttonColor

    val iconThemeColor: MNColor
        get() = MNColor.forLightDarkMode(linkColor, MNColor.white)

    val textOnHeaderColor: MNColor
        get() = calculateOnColor(headerColorWithFallback, isHeaderColorLight)

    /**
     * Picks only from the light flag, unlike calculateOnColor, which also checks for a white
     * surface first.
     */
    val textOnButtonColor: MNColor
        get() = MNColor.fromColorRes(if (this.isButtonColorLight) R.color.text_on_light_button else R.color.surface_white)

    val textOnLinkColor: MNColor
        get() = MNColor.fromColorRes(if (this.isLinkColorLight) R.color.text_on_light_button else R.color.surface_white)

    val headerTextTransparentBackground: MNColor
        get() = MNColor.fromColorRes(if (isHeaderColorLight) TRANSPARENT_LIGHT_RES else TRANSPARENT_DARK_RES)

    val linkTextTransparentBackground: MNColor
        get() = MNColor.fromColorRes(if (isLinkColorLight) TRANSPARENT_LIGHT_RES else TRANSPARENT_DARK_RES)

    val buttonTextTransparentBackground: MNColor
        get() = MNColor.fromColorRes(if (isButtonColorLight) TRANSPARENT_LIGHT_RES else TRANSPARENT_DARK_RES)

    val borderActiveColor: MNColor
        get() = linkColor

    /**
     * Checks the raw strings, not the fallbacks, so one null, empty or whitespace color makes the
     * theme empty even though every getter still returns a fallback color.
     */
    override fun isEmpty(): Boolean {
        return StringUtils.isAnyBlank(headerColorString, buttonColorString, linkColorString)
    }

    /**
     * The white test runs first, so "#ffffff" with the flag false still gives grey_1. For
     * "#336699", the result is black_alpha80 when the flag is true and white when it is false. The
     * suffix match ignores case.
     */
    private fun calculateOnColor(surfaceColor: String, isSurfaceColorLight: Boolean): MNColor {
        return when {
            surfaceColor.endsWith(WHITE_COLOR_STRING, true) -> MNColor.grey_1
            isSurfaceColorLight -> MNColor.black_alpha80
            else -> MNColor.white
        }
    }

    /**
     * Returns the resolved button string, so a blank button color yields the fallback hex.
     */
    fun toColorString(): String = buttonColorWithFallback

    /**
     * Uses the raw string unless getIfNotBlank rejects it, in which case it uses the fallback
     * color's hex.
     */
    private val buttonColorWithFallback: String
        get() = getIfNotBlank(buttonColorString, ThemeColors.FALLBACK_BUTTON_COLOR.toHexString())

    private val headerColorWithFallback: String
        get() = getIfNotBlank(headerColorString, ThemeColors.FALLBACK_HEADER_COLOR.toHexString())

    private val linkColorWithFallback: String
        get() = getIfNotBlank(linkColorString, ThemeColors.FALLBACK_LINK_COLOR.toHexString())

    companion object {
        // Has no leading '#', because it is matched only as a suffix.
        const val WHITE_COLOR_STRING = "FFFFFF"

        // Evaluated once when the companion object is initialized, not on each read.
        @ColorRes
        private val TRANSPARENT_LIGHT_RES = ifDarkLight(R.color.transparent_light, R.color.semantic_fallback)

        @ColorRes
        private val TRANSPARENT_DARK_RES = ifDarkLight(R.color.transparent_dark, R.color.semantic_fallback)
    }
}
