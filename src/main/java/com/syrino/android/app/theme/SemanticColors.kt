package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/**
 * Contract for every themed color the UI reads by role rather than by raw value. An implementation
 * must supply each role for both light and dark mode, and report which one it built through
 * isDarkMode.
 */
interface SemanticColors {
    /**
     * **Background / Non-Interactive** — iconTheme, primary, …
     *
     * General background, separate from [fill].
     * Some occurrences of this color may be theme-aware, but generally, like Figma, we keep it *non-interactive* and *non-reactive*.
     * - Theme-agnostic: `White` ↔ `Grey 1`
     * */
    val background: Color

    /**
     * **Background / Interactive / Non-reactive** — iconTheme, primary, …
     *
     * Interactive background, separate from [background].
     * Some occurrences of this color may be theme-aware, but generally, like Figma, we keep it *non-interactive* and *non-reactive*.
     * - Theme-agnostic: `White` ↔ `Grey 1`
     * - Usage: Cards, dropdown menus on load, modals on load, popups, selectors
     * */
    val surface: Color

    /**
     * **Background / Interactive** — iconTheme, primary, …
     * Primary fill.
     * - Theme-aware: `Grey 1` ↔ `White Alpha 20`
     * - Usage: Buttons, embeds, inline icons, progress ring backgrounds, table gifts, text inputs
     * */
    val fill: Color

    /** [fill] hover state */
    val fillHover: Color

    /** [fill] selected state */
    val fillSelected: Color

    /** [fill] selected state, when hovered */
    val fillSelectedOnHoverSelected: Color

    /** [fill] hover state, on a hover selected item */
    val fillHoverOnHoverSelected: Color

    /** [fill] hover state, on a selected item */
    val fillHoverOnSelected: Color

    /**
     * **Background / Interactive / Inverted** — iconInverted, textInverted, …
     * - Theme-agnostic: `Grey 1` ↔ `White`
     * - Usage: metric background, important metrics, reaction count background, toggle (off), show more button
     * */
    val fillInverted: Color

    /**
     * **Background / Interactive** — iconTheme, primary, …
     * Primary fill, specifically for icons.
     * Theme aware.
     * - Usage: Circular button background, profile button, checked checkbox
     * */
    val fillProfileOnImage: Color

    /**
     * **Background / Interactive / Secondary** — Static Button Colors: Secondary, Neutral
     * Button secondary fill.
     * - Theme-aware: `Grey 3` ↔ `White Alpha 8` (used for consistent buttons)
     * - Usage: Button
     * */
    val fillSecondary: Color

    /** [fillSecondary] hover state */
    val fillSecondaryHover: Color

    /** [fillSecondary] selected state */
    val fillSecondarySelected: Color

    /**
     * **Background / Images / Secondary**
     * - Theme-agnostic: `Grey 1` ↔ `Grey 1`
     * - Usage: "We aspire to go beyond the binary Fill and introduce opacity to allow background imagery to always be visible."
     * */
    val fillOnImage: Color

    /**
     * **Background / Images / Primary**
     * - Theme-agnostic: `Grey 1 Alpha 80` ↔ `Grey 1 Alpha 80`
     * - Usage: "We aspire to go beyond the binary Fill and introduce opacity to allow background imagery to always be visible."
     * */
    val fillOnImageEmphasis: Color

    /** [fillOnImageEmphasis] hover state */
    val fillOnImageEmphasisHover: Color

    /** [fillOnImageEmphasis] selected state */
    val fillOnImageEmphasisSelected: Color

    /** [fillOnImage] hover state */
    val fillOnImageHover: Color

    /** [fillOnImage] selected state */
    val fillOnImageSelected: Color

    /**
     * **Border / Non-reactive**
     * - Interactive, non-hover.
     * - Theme-agnostic: `Grey 2` ↔ `White Alpha 20`
     * - Usage: Buttons, text inputs
     * */
    val border: Color

    /** [border] hover state */
    val borderHover: Color

    /**
     * **Border / Active**
     * - Usage: Focused text inputs, share dropdown
     * */
    val borderActive: Color

    /**
     * **Text / Primary** — iconTheme, primary, …
     * Text color for low-frequency use cases (ie: body text, primary button text).
     * - Theme-aware: `Grey 1` ↔ `White`
     * - Usage: bells, body text, checkboxes, dropdown menu items, titles/headings
     * */
    val textPrimary: Color

    /**
     * **Text / Secondary** — iconTheme, primary, …
     * Secondary text color.
     * - Theme-aware: `Grey 2` ↔ `White Alpha 12`
     * - Usage: Inactive tabs, button icons, secondary text, dismiss button, feeds, metric color background, toggle (on), modals, popups, volume  slider, volume slider fill
     * */
    val textSecondary: Color

    /**
     * **Text / Tertiary** — iconTheme, primary, …
     * Tertiary text color.
     * - Theme-aware: `Grey 3` ↔ `White Alpha 8`
     * - Usage: Text input placeholder text,
     * */
    val textTertiary: Color

    /** Inverted text color */
    val textInverted: Color

    /**
     * **Hyperlink / Primary** — iconTheme, primary, …
     * Primary hyperlink color.
     * - Theme-aware: `Blue 1` ↔ `Blue 2`
     * - Usage: Comments, links, 2K, mentions, pinned post button
     * */
    val textLink: Color

    /**
     * **Background / Theme / Theme Alpha**
     * - Usage: Modal overlay, reaction picker background
     * */
    val backdrop: Color

    /** - Usage: Mobile sidebar */
    val backdropMobilePopup: Color

    /**
     * **Fill / ~~Theme / Default~~, gradient: Blue 1 → Blue 3**
     * - Usage: The header theme, setup flow
     * */
    val fillHeaderTheme: Color

    /** The fill to be used on top of [fillHeaderTheme] */
    val fillOnHeaderTheme: Color

    /** The hover fill to be used on top of [fillHeaderTheme] */
    val fillOnHeaderThemeHover: Color

    /** The selected fill to be used on top of [fillHeaderTheme] */
    val fillOnHeaderThemeSelected: Color

    /**
     * **Fill / ~~Theme / Default~~, gradient: Blue 1 → Blue 3**
     * - Usage: The buttonTheme theme, setup flow
     * */
    val fillButtonTheme: Color

    /** [fillButtonTheme] hover state */
    val fillButtonThemeHover: Color

    /** [fillButtonTheme] selected state */
    val fillButtonThemeSelected: Color

    /**
     * **Link / ~~Theme / Default~~, gradient: Blue 1 → Blue 3**
     * - Usage: Links with a specified link color
     * */
    val textOnHeaderTheme: Color
    /**
     * Content color drawn on top of fillHeaderTheme, the icon counterpart of textOnHeaderTheme.
     */
    val iconOnHeaderTheme: Color

    /**
     * **Icon / Theme / Default**
     * - Usage: Most iconTheme, only multicolored in very specific instances
     * */
    val iconTheme: Color
    /**
     * Text color drawn on top of fillButtonTheme.
     */
    val textOnButtonTheme: Color
    /**
     * Icon color drawn on top of fillButtonTheme, paired with textOnButtonTheme.
     */
    val iconOnButtonTheme: Color

    /**
     * **Image on Fill / Secondary**
     * - Usage: Specifically for imagery intended to be on fill (meaning this image is meant to be seen), allows semi-transparent background to be on top
     * */
    val iconOnImage: Color

    /**
     * **Image on Fill / Emphasis**
     * - Usage: Background imagery (generally imagery that *will* be unseen), emphasizes text. Always has semi-transparent background on top.
     * */
    val textOnImage: Color

    /**
     * **Background / ~~Success / Subtle~~**
     * - Theme-aware: `Green 1 Alpha 10` ↔ `Green 1 Alpha 10`
     * - Usage: Saved/success button
     * */
    val fillSuccessSubtle: Color

    /**
     * **Background / Success / Interactive**
     * - Theme-aware: `Green 1`
     * - Usage: For success UI elements or success button, use [fillSuccessSubtle] if using icons or text
     * */
    val fillSuccess: Color
    /**
     * Hover state of fillSuccess. It follows the same hover/selected pattern as the fill,
     * fillSecondary and fillButtonTheme families.
     */
    val fillSuccessHover: Color
    /**
     * Selected state of fillSuccess.
     */
    val fillSuccessSelected: Color

    /**
     * **Fill / Interactive / Success**
     * - Theme-aware: `Grey 1` ↔ `Grey 1`
     * - Usage: For accessible on top of [fillSuccess] elements and icons
     * */
    val iconOnSuccess: Color
    /**
     * Success-colored icon for use on neutral surfaces. On top of fillSuccess, use iconOnSuccess
     * instead.
     */
    val iconSuccess: Color
    /**
     * Success-colored text for use on neutral surfaces. On top of fillSuccess, use textOnSuccess
     * instead.
     */
    val textSuccess: Color

    /**
     * **Border / Success Alpha**
     * - Theme-aware: `Green 1 Alpha 50` ↔ `Green 1 Alpha 50`
     * - Usage: For addComment wrapper on focused state, white outline focus
     * */
    val borderSuccess: Color

    /**
     * **Text / ~~Success~~ / Accessible**
     * - Theme-aware: `Green 1` ↔ `Green 1`
     * - Usage: For text or icons on success surfaces or backgrounds without accessible success styles
     * */
    val textOnSuccess: Color

    /**
     * **Warning**
     * - Theme-aware: `Orange 1` ↔  `Orange 1`
     * - Usage: Warning UI elements
     * */
    val fillWarningSubtle: Color
    /**
     * The warning roles mirror the success set one for one: subtle fill, fill, hover and selected
     * fills, border, text, text-on, icon and icon-on. Keep the two sets aligned when adding a
     * role.
     */
    val fillWarning: Color
    /**
     * Hover state of fillWarning.
     */
    val fillWarningHover: Color
    /**
     * Selected state of fillWarning.
     */
    val fillWarningSelected: Color
    /**
     * Border for warning elements.
     */
    val borderWarning: Color
    /**
     * Warning-colored text for use on neutral surfaces.
     */
    val textWarning: Color
    /**
     * Text for use on top of fillWarning.
     */
    val textOnWarning: Color
    /**
     * Warning-colored icon for use on neutral surfaces.
     */
    val iconWarning: Color
    /**
     * Icon for use on top of fillWarning.
     */
    val iconOnWarning: Color

    /**
     * Caution roles, with the same shape as the warning and success sets. Every implementation
     * must provide all nine.
     */
    val fillCautionSubtle: Color
    /**
     * Main caution fill. The other caution roles are its hover, selected, subtle, border, text and
     * icon variants.
     */
    val fillCaution: Color
    val fillCautionHover: Color
    val fillCautionSelected: Color
    /**
     * Border for caution elements.
     */
    val borderCaution: Color
    val textCaution: Color
    /**
     * Text for use on top of fillCaution.
     */
    val textOnCaution: Color
    val iconCaution: Color
    /**
     * Icon for use on top of fillCaution.
     */
    val iconOnCaution: Color

    /**
     * **Icon / Interactive / Default**
     * - Theme-aware: `Grey 1` ↔  `White`
     * - Usage: Iconography in tiles, collapsed card, ungated card, sidebar, tooltip, collapsed card, form icon indicators
     * */
    val icon: Color

    /** [icon] muted state, for inactive use cases */
    val iconMuted: Color

    /** [icon] Inverted, for use cases where the icon is over a [fill] instead of [background] */
    val iconInverted: Color

    /**
     * **Icon / Interactive / Emphasis**
     * - Theme-aware: `Grey 1` ↔  `White`
     * - Usage: Must be on interactable elements, generally next to a text input or a larger interactable area
     * */
    val iconEmphasis: Color

    /**
     * **Canvas / Toggle (Off)**
     * - Theme aware: `White Alpha 20` ↔  `White Alpha 12`
     * - Usage: Toggle
     * */
    val fillToggleThumb: Color

    /** **Invite Progress** */
    val fillInviteProgress: Color

    /** Returns true if the theme colors are being generated from dark mode */
    val isDarkMode: Boolean

    /**
     * Tuning factors shared by every implementation that derives subtle, hover and selected
     * variants. Changing a factor shifts those variants across the whole app in both modes. The
     * factors are fractions in 0..1; for example, 0.25 keeps a quarter of the alpha for subtle
     * variants.
     */
    companion object {
        /** Alpha applied to the subtle color variants */
        val subtleAlpha = 0.25f

        /**
         * Controls how much the color is darkened on hover.
         * Based on the Hover colors in our Figma palette, roughly: `0.8` becomes `0.7`
         */
        val hoverDarkenFactor: Float = 0.15f

        /**
         * Controls how much the color is darkened on selected.
         * Based on the Selected colors in our Figma palette, roughly: `0.75` becomes `0.5`.
         */
        val selectedDarkenFactor: Float = 0.25f
    }
}
