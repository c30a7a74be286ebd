/*
 * Builds the app's semantic color set for one mode and one community theme. Private base colors
 * and a few Color helpers feed MNColors; the helpers replace alpha or darken toward black by
 * factors from SemanticColors. Its property initializers run once, in declaration order, at
 * construction. Each role picks a light or dark value, derives from an earlier role, or reads the
 * community colors of theme. localMNColors supplies light default-theme colors where no MNTheme
 * provides any, and the two previews render the static palette and the semantic roles.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.tooling.preview.Preview
import app.theme.preview.SemanticColorsPreview as SemanticColorsPreviewContent
import app.theme.preview.StaticColorsPreview as StaticColorsPreviewContent
import com.syrino.android.data.json.ThemeData

/**
 * Base colors for textLink and for the success, warning and caution roles, private to this file.
 */
private val blue1 = Color(0xFF3D5AFE)
private val blue2 = Color(0xFF8C9EFF)
private val green1 = Color(0xFF1E9E5A)
private val orange1 = Color(0xFFE8830C)
private val red1 = Color(0xFFD93636)

/**
 * Sets alpha rather than scaling it, so a half-transparent color given 0.8f ends at 0.8, not 0.4.
 */
private fun Color.alpha(alpha: Float) = copy(alpha = alpha)
/**
 * Compose lerp also moves alpha toward 1. With factor f, a fill at alpha 0.2 comes out at 0.2 +
 * 0.8f; factor 0 keeps the color and factor 1 gives black.
 */
private fun Color.darken(factor: Float) = lerp(this, Color.Black, factor)
/**
 * Hover, selected and subtle read their factors from SemanticColors, so changing one there shifts
 * every matching role below.
 */
private fun Color.hover() = darken(SemanticColors.hoverDarkenFactor)
private fun Color.selected() = darken(SemanticColors.selectedDarkenFactor)
private fun Color.subtle() = alpha(SemanticColors.subtleAlpha)

/**
 * The app's colors for one mode and one community theme: each semantic role takes its light or
 * dark palette value, and the theme-aware roles (header, button, link) come from [theme].
 */
class MNColors(override val isDarkMode: Boolean, themeData: ThemeData) : SemanticColors {

    /** The community's own header, button and link colors. */
    val theme: ThemeColors = ThemeColorsImpl(isDarkMode, themeData, this)

    // The choice is fixed by isDarkMode at construction; a mode change needs a new MNColors, which
    // MNTheme builds through getMNColors.
    private fun pick(light: Color, dark: Color) = if (isDarkMode) dark else light

    // Initializers run top to bottom, and theme is declared above them because several roles read
    // it. A role may derive only from roles declared before it, as fillHover does from fill.
    override val background = pick(StaticColors.white, StaticColors.grey1)
    override val surface = pick(StaticColors.white, StaticColors.grey1)
    override val fill = pick(StaticColors.grey7, StaticColors.white.alpha(0.2f))
    override val fillHover = fill.hover()
    override val fillSelected = fill.selected()
    override val fillSelectedOnHoverSelected = fillSelected.hover()
    // Darkens fillHover once more, for hover on a hovered-and-selected fill.
    override val fillHoverOnHoverSelected = fillHover.hover()
    // This has the same derivation as fillSelectedOnHoverSelected, so the two roles hold equal
    // colors.
    override val fillHoverOnSelected = fillSelected.hover()
    override val fillInverted = pick(StaticColors.grey1, StaticColors.white)
    override val fillProfileOnImage = pick(StaticColors.grey1.alpha(0.8f), StaticColors.white.alpha(0.2f))
    override val fillSecondary = pick(StaticColors.grey6, StaticColors.white.alpha(0.08f))
    override val fillSecondaryHover = fillSecondary.hover()
    override val fillSecondarySelected = fillSecondary.selected()
    // Roles that skip pick, like these on-image fills, have one value in both modes.
    override val fillOnImage = StaticColors.grey1
    override val fillOnImageEmphasis = StaticColors.grey1.alpha(0.8f)
    override val fillOnImageEmphasisHover = fillOnImageEmphasis.hover()
    override val fillOnImageEmphasisSelected = fillOnImageEmphasis.selected()
    override val fillOnImageHover = fillOnImage.hover()
    override val fillOnImageSelected = fillOnImage.selected()
    override val border = pick(StaticColors.grey5, StaticColors.white.alpha(0.2f))
    override val borderHover = pick(StaticColors.grey4, StaticColors.white.alpha(0.35f))
    // In light mode the active border follows the community link color; in dark mode it is always
    // white.
    override val borderActive = pick(theme.linkColor, StaticColors.white)
    override val textPrimary = pick(StaticColors.grey1, StaticColors.white)
    override val textSecondary = pick(StaticColors.grey2, StaticColors.white.alpha(0.72f))
    override val textTertiary = pick(StaticColors.grey3, StaticColors.white.alpha(0.5f))
    override val textInverted = pick(StaticColors.white, StaticColors.grey1)
    // Text links use the fixed blues, not theme.linkColor, so they ignore the community theme.
    override val textLink = pick(blue1, blue2)
    override val backdrop = StaticColors.grey1.alpha(0.6f)
    override val backdropMobilePopup = StaticColors.grey1.alpha(0.8f)
    // In dark mode the header is grey1 whatever the community's header color is.
    override val fillHeaderTheme = pick(theme.headerColor, StaticColors.grey1)
    override val fillOnHeaderTheme = pick(theme.onHeaderColor.alpha(0.1f), StaticColors.white.alpha(0.1f))
    override val fillOnHeaderThemeHover = pick(theme.onHeaderColor.alpha(0.2f), StaticColors.white.alpha(0.2f))
    override val fillOnHeaderThemeSelected = pick(theme.onHeaderColor.alpha(0.3f), StaticColors.white.alpha(0.3f))
    // The button fills come from the community in both modes, with hover and selected darkened
    // from that color.
    override val fillButtonTheme = theme.buttonColor
    override val fillButtonThemeHover = theme.buttonColor.hover()
    override val fillButtonThemeSelected = theme.buttonColor.selected()
    override val textOnHeaderTheme = pick(theme.onHeaderColor, StaticColors.white)
    override val iconOnHeaderTheme = textOnHeaderTheme
    override val iconTheme = pick(theme.linkColor, StaticColors.white)
    override val textOnButtonTheme = theme.onButtonColor
    override val iconOnButtonTheme = theme.onButtonColor
    override val iconOnImage = StaticColors.white
    override val textOnImage = StaticColors.white
    // The success subtle fill uses a fixed 0.1 alpha, while warning and caution use
    // SemanticColors.subtleAlpha.
    override val fillSuccessSubtle = green1.alpha(0.1f)
    override val fillSuccess = green1
    override val fillSuccessHover = green1.hover()
    override val fillSuccessSelected = green1.selected()
    override val iconOnSuccess = StaticColors.grey1
    override val iconSuccess = green1
    override val textSuccess = green1
    override val borderSuccess = green1.alpha(0.5f)
    override val textOnSuccess = StaticColors.grey1
    override val fillWarningSubtle = orange1.subtle()
    override val fillWarning = orange1
    override val fillWarningHover = orange1.hover()
    override val fillWarningSelected = orange1.selected()
    override val borderWarning = orange1.alpha(0.5f)
    override val textWarning = orange1
    override val textOnWarning = StaticColors.grey1
    override val iconWarning = orange1
    override val iconOnWarning = StaticColors.grey1
    override val fillCautionSubtle = red1.subtle()
    override val fillCaution = red1
    override val fillCautionHover = red1.hover()
    override val fillCautionSelected = red1.selected()
    override val borderCaution = red1.alpha(0.5f)
    override val textCaution = red1
    override val textOnCaution = StaticColors.white
    override val iconCaution = red1
    override val iconOnCaution = StaticColors.white
    override val icon = pick(StaticColors.grey1, StaticColors.white)
    override val iconMuted = pick(StaticColors.grey4, StaticColors.white.alpha(0.35f))
    override val iconInverted = pick(StaticColors.white, StaticColors.grey1)
    override val iconEmphasis = pick(StaticColors.grey1, StaticColors.white)
    override val fillToggleThumb = pick(StaticColors.white.alpha(0.2f), StaticColors.white.alpha(0.12f))
    override val fillInviteProgress = pick(theme.buttonColor, StaticColors.white)

    /** Text on the network switcher, which sits on the community's header color. */
    val networkNavTextColor: Color get() = theme.onHeaderColor

    /** Icons on the network switcher, which sits on the community's header color. */
    val networkNavIconColor: Color get() = theme.onHeaderColor
}

/**
 * Builds the colors for the given mode and community theme.
 */
fun getMNColors(isDarkMode: Boolean, themeData: ThemeData): MNColors = MNColors(isDarkMode, themeData)

/** Colors of the enclosing [MNTheme]; light colors of the default theme outside of one. */
val localMNColors = staticCompositionLocalOf { getMNColors(false, ThemeData()) }

@OptIn(ExperimentalLayoutApi::class)
@Preview(showBackground = true)
@Composable
fun StaticColorsPreview() {
    // The FlowRow scope is handed to the preview content, so the swatches wrap onto new rows.
    FlowRow { StaticColorsPreviewContent(this) }
}

@Preview(showBackground = true)
@Composable
fun SemanticColorsPreview() {
    // MNTheme with no arguments provides no new values, so this preview shows the light
    // default-theme colors from localMNColors.
    MNTheme { SemanticColorsPreviewContent() }
}
