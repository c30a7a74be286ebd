/*
 * Maps each named button look to what a button needs: background, stroke and text colors, a text
 * appearance style, an optional bottom margin and whether the text is all caps. Each of these
 * comes from its own companion function that switches on the enum value, so a caller asks each
 * function with the same style and combines the answers. Colors come from three sources: the theme
 * of Network.current(), the theme of Network.intermediate(true), and the ThemeData the caller
 * passes in. Most fixed colors go through ifDarkLight, which picks one of the two MNColor values
 * it is given. No state is kept between calls beyond constant fields, so the functions can be
 * called in any order.
 */
package com.syrino.android.data.constants

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * Entries carry no data of their own; every attribute lives in the companion's when tables. A new
 * entry therefore needs a branch in each function. Without one it falls to the else branches and
 * gets PLACEHOLDER_COLOR for all three colors, the default text appearance id, a null margin and
 * no all caps, and the compiler will not flag the gap.
 */
enum class ButtonStyle
{
    // The prefixes match how the companion treats most entries. Every FILL_ entry gets NO_COLOR as
    // its stroke, and every TEXT_ entry gets NO_COLOR for both background and stroke, so only its
    // text color varies. Most OUTLINE_ entries get a NO_COLOR background and a real stroke, but
    // OUTLINE_NETWORK and OUTLINE_G6_FILL also have a background.
    FILL_NETWORK,
    FILL_NETWORK_NO_MARGINS,
    FILL_NETWORK_DISABLED,
    FILL_NETWORK_SMALL,

    FILL_INTERMEDIATE,
    FILL_INTERMEDIATE_SMALL,

    FILL_SPACE,
    FILL_SPACE_SMALL,
    FILL_SPACE_NO_MARGINS,
    FILL_SPACE_WHITE_ALPHA_60,

    FILL_CAUTION,

    FILL_WARNING,
    FILL_WARNING_SMALL,

    FILL_C18,
    FILL_C25,
    FILL_BLACK_ALPHA_30,

    FILL_WHITE_C12,
    FILL_WHITE_C17,
    FILL_WHITE_SPACE,
    FILL_WHITE_SPACE_SMALL,
    FILL_WHITE_NETWORK,
    FILL_WHITE_G1_SMALL,
    FILL_WHITE_G4,
    FILL_WHITE_ALPHA_10,

    FILL_GREY_4,
    FILL_GREY_5,
    FILL_GREY_8,

    FILL_G8_G5,

    TRANSPARENT_GREY_5,

    OUTLINE_NETWORK,
    OUTLINE_INTERMEDIATE,
    OUTLINE_SPACE,
    OUTLINE_NETWORK_SMALL,

    OUTLINE_WARNING,
    OUTLINE_WARNING_SMALL,

    OUTLINE_G4,
    OUTLINE_G5,
    OUTLINE_G5_TEXT_G3,
    OUTLINE_G6,
    OUTLINE_G6_TEXT_G3,

    OUTLINE_G6_FILL,

    OUTLINE_WHITE,

    TEXT_WHITE_ALPHA_60,
    TEXT_GREY_4,
    TEXT_COLOR_7,
    TEXT_SPACE,
    TEXT_GREY_3,

    LINK_DEFAULT,
    LINK_NETWORK,
    LINK_INTERMEDIATE,

    NAVIGATION,
    NAVIGATION_BOLD,

    ACTION_SINGLE_PRIMARY,
    ACTION_SINGLE_SECONDARY,
    ACTION_SINGLE_TERTIARY,
    ACTION_LIVE,

    DISABLED,

    LEGACY_FIXED_TITLE_LEFT_BUTTON,
    LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT,
    LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK,

    PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE,

    SEE_MORE,
    PROFILE_PROMPT_SECONDARY,
    PARTICIPANT_BUTTON,

    LIVE_BUTTON,
    ;

    // Holds the lookup functions, so callers use them as ButtonStyle.getBgColor(style, themeData)
    // and so on rather than on an entry.
    companion object
    {
        // Returned by the else branch of each of the three color functions, so an entry left out
        // of a table still gets a color instead of failing.
        private val PLACEHOLDER_COLOR: MNColor = MNColor.placeholder
        // Returned wherever a style sets no background or stroke of its own. It is the most common
        // answer in getBgColor and getStrokeColor.
        private val NO_COLOR: MNColor = MNColor.black_alpha0
        // Holds a dimension resource id, not a pixel size, so the caller must resolve it through
        // resources before using it as a margin.
        @DimenRes private val MARGIN_10: Int = R.dimen.space_xs

        // Picks the background by style. themeData is read only for FILL_SPACE, FILL_SPACE_SMALL,
        // FILL_SPACE_NO_MARGINS, FILL_SPACE_WHITE_ALPHA_60 and LIVE_BUTTON, so for other styles
        // any ThemeData gives the same result.
        fun getBgColor(style: ButtonStyle, themeData: ThemeData): MNColor {
            return when (style) {
                FILL_NETWORK,
                FILL_NETWORK_SMALL,
                FILL_NETWORK_NO_MARGINS -> {
                    // The network theme is looked up on every call and nothing is cached here, so
                    // the result follows whatever Network.current() returns at that moment.
                    Network.current().theme.buttonColor
                }
                // Derives the disabled background from the same current-network buttonColor
                // through toDisabledColor, so it tracks the enabled color. Its text color in
                // getTextColor stays the enabled textOnButtonColor.
                FILL_NETWORK_DISABLED -> {
                    Network.current().theme.buttonColor
                            .toDisabledColor()
                }
                // Uses Network.intermediate(true) instead of the current network; the same lookup
                // also supplies this family's stroke, text and link colors.
                FILL_INTERMEDIATE,
                FILL_INTERMEDIATE_SMALL -> {
                    Network.intermediate(true).theme.buttonColor
                }
                // These three branches return the same themeData.buttonColor. The styles differ
                // elsewhere: FILL_SPACE_NO_MARGINS gets no bottom margin, and
                // FILL_SPACE_WHITE_ALPHA_60 gets white_alpha60 text instead of textOnButtonColor.
                FILL_SPACE,
                FILL_SPACE_SMALL -> {
                    themeData.buttonColor
                }
                FILL_SPACE_NO_MARGINS -> {
                    themeData.buttonColor
                }
                FILL_SPACE_WHITE_ALPHA_60 -> {
                    themeData.buttonColor
                }
                // Each ifDarkLight pair here gives a fixed color first and a second color, often
                // semantic_placeholder. Which of the two is used is decided inside ifDarkLight,
                // not by this table.
                FILL_CAUTION -> {
                    ifDarkLight(MNColor.color_12, MNColor.fillCautionColor)
                }
                FILL_WARNING,
                FILL_WARNING_SMALL -> {
                    ifDarkLight(MNColor.color_17, MNColor.fillWarningColor)
                }
                FILL_C18 -> {
                    ifDarkLight(MNColor.color_18, MNColor.semantic_placeholder)
                }
                FILL_C25 -> {
                    ifDarkLight(MNColor.color_25, MNColor.semantic_placeholder)
                }
                FILL_BLACK_ALPHA_30 -> {
                    ifDarkLight(MNColor.black_alpha30, MNColor.semantic_placeholder)
                }
                FILL_WHITE_C12 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_WHITE_C17 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_WHITE_SPACE,
                FILL_WHITE_SPACE_SMALL -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_WHITE_NETWORK -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                // The one white fill whose second color is textInvertedColor rather than
                // semantic_placeholder. It also has its own text appearance id.
                FILL_WHITE_G1_SMALL -> {
                    ifDarkLight(MNColor.white, MNColor.textInvertedColor)
                }
                FILL_WHITE_G4 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_WHITE_ALPHA_10 -> {
                    ifDarkLight(MNColor.white_alpha10, MNColor.semantic_placeholder)
                }
                FILL_GREY_4 -> {
                    ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
                }
                FILL_GREY_5 -> {
                    ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                }
                FILL_GREY_8 -> {
                    ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder)
                }
                // Same background pair as FILL_GREY_8. The two differ only in text color, grey_5
                // here against grey_3 there.
                FILL_G8_G5 -> {
                    ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder)
                }
                // Gets NO_COLOR for both background and stroke, so only its grey_5 text color
                // shows.
                TRANSPARENT_GREY_5 -> {
                    NO_COLOR
                }
                // Unlike the other outline styles, this one has a background pair as well, with
                // NO_COLOR first and fillSecondaryColor second. Its stroke and text follow the
                // current network.
                OUTLINE_NETWORK,
                OUTLINE_NETWORK_SMALL -> {
                    ifDarkLight(NO_COLOR, MNColor.fillSecondaryColor)
                }
                OUTLINE_INTERMEDIATE -> {
                    NO_COLOR
                }
                OUTLINE_SPACE -> {
                    NO_COLOR
                }
                OUTLINE_WARNING,
                OUTLINE_WARNING_SMALL -> {
                    NO_COLOR
                }
                OUTLINE_G4 -> {
                    NO_COLOR
                }
                OUTLINE_G5 -> {
                    NO_COLOR
                }
                OUTLINE_G5_TEXT_G3 -> {
                    NO_COLOR
                }
                OUTLINE_G6 -> {
                    NO_COLOR
                }
                OUTLINE_G6_TEXT_G3 -> {
                    NO_COLOR
                }
                // The only outline with a fill. For example it gives a grey_8 background, a grey_6
                // stroke, grey_5 text and a MARGIN_10 bottom margin, each read from its own
                // function.
                OUTLINE_G6_FILL -> {
                    ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder)
                }
                OUTLINE_WHITE -> {
                    NO_COLOR
                }
                TEXT_WHITE_ALPHA_60 -> {
                    NO_COLOR
                }
                TEXT_GREY_4 -> {
                    NO_COLOR
                }
                TEXT_GREY_3 -> {
                    NO_COLOR
                }
                TEXT_COLOR_7 -> {
                    NO_COLOR
                }
                TEXT_SPACE -> {
                    NO_COLOR
                }
                LINK_DEFAULT -> {
                    NO_COLOR
                }
                LINK_NETWORK -> {
                    NO_COLOR
                }
                LINK_INTERMEDIATE -> {
                    NO_COLOR
                }
                NAVIGATION -> {
                    NO_COLOR
                }
                NAVIGATION_BOLD -> {
                    NO_COLOR
                }
                ACTION_SINGLE_PRIMARY -> {
                    NO_COLOR
                }
                ACTION_SINGLE_SECONDARY -> {
                    NO_COLOR
                }
                ACTION_SINGLE_TERTIARY -> {
                    NO_COLOR
                }
                ACTION_LIVE -> {
                    NO_COLOR
                }
                DISABLED -> {
                    NO_COLOR
                }
                LEGACY_FIXED_TITLE_LEFT_BUTTON -> {
                    NO_COLOR
                }
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> {
                    NO_COLOR
                }
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> {
                    NO_COLOR
                }
                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> {
                    NO_COLOR
                }
                // The only non-FILL_ entry other than OUTLINE_NETWORK, OUTLINE_G6_FILL and
                // LIVE_BUTTON with a background. It pairs white with fillColor.
                SEE_MORE -> {
                    ifDarkLight(MNColor.white, MNColor.fillColor)
                }
                PROFILE_PROMPT_SECONDARY -> {
                    NO_COLOR
                }
                PARTICIPANT_BUTTON -> {
                    NO_COLOR
                }
                // Fills with the caller's themeData.buttonColor, has no stroke, and takes
                // themeData.textOnButtonColor as text. Its style id is the default one.
                LIVE_BUTTON -> {
                    themeData.buttonColor
                }
                else -> {
                    PLACEHOLDER_COLOR
                }
            }
        }

        // Returns a dimension resource id or null. A null result means this function supplies no
        // bottom margin, and the caller decides what that means. FILL_NETWORK_SMALL,
        // FILL_NETWORK_NO_MARGINS, FILL_SPACE_NO_MARGINS and OUTLINE_NETWORK_SMALL all get null
        // even though siblings get MARGIN_10.
        @DimenRes
        fun getBottomMarginRes(style: ButtonStyle): Int? {
            return when (style) {
                FILL_NETWORK -> MARGIN_10
                FILL_NETWORK_DISABLED -> MARGIN_10
                FILL_INTERMEDIATE,
                FILL_INTERMEDIATE_SMALL -> MARGIN_10
                FILL_SPACE,
                FILL_SPACE_SMALL -> MARGIN_10
                FILL_C25 -> MARGIN_10
                OUTLINE_NETWORK -> MARGIN_10
                OUTLINE_SPACE -> MARGIN_10
                OUTLINE_G6 -> MARGIN_10
                OUTLINE_G6_FILL -> MARGIN_10
                OUTLINE_WHITE -> MARGIN_10

                // The two navigation styles reuse a text spacing dimension as their bottom margin
                // instead of MARGIN_10.
                NAVIGATION -> R.dimen.text_line_spacing_extra
                NAVIGATION_BOLD -> R.dimen.text_line_spacing_extra

                else -> null
            }
        }

        // Picks the stroke by style. themeData is read only for OUTLINE_SPACE. Every branch before
        // OUTLINE_NETWORK, and every branch from TEXT_WHITE_ALPHA_60 on, returns NO_COLOR.
        fun getStrokeColor(style: ButtonStyle, themeData: ThemeData): MNColor {
            return when (style) {
                FILL_NETWORK,
                FILL_NETWORK_SMALL,
                FILL_NETWORK_NO_MARGINS,
                FILL_NETWORK_DISABLED -> {
                    NO_COLOR
                }
                FILL_INTERMEDIATE,
                FILL_INTERMEDIATE_SMALL -> {
                    NO_COLOR
                }
                FILL_SPACE,
                FILL_SPACE_SMALL -> {
                    NO_COLOR
                }
                FILL_SPACE_NO_MARGINS -> {
                    NO_COLOR
                }
                FILL_SPACE_WHITE_ALPHA_60 -> {
                    NO_COLOR
                }
                FILL_CAUTION -> {
                    NO_COLOR
                }
                FILL_WARNING,
                FILL_WARNING_SMALL -> {
                    NO_COLOR
                }
                FILL_C18 -> {
                    NO_COLOR
                }
                FILL_C25 -> {
                    NO_COLOR
                }
                FILL_BLACK_ALPHA_30 -> {
                    NO_COLOR
                }
                FILL_WHITE_C12 -> {
                    NO_COLOR
                }
                FILL_WHITE_C17 -> {
                    NO_COLOR
                }
                FILL_WHITE_SPACE,
                FILL_WHITE_SPACE_SMALL -> {
                    NO_COLOR
                }
                FILL_WHITE_NETWORK -> {
                    NO_COLOR
                }
                FILL_WHITE_G1_SMALL -> {
                    NO_COLOR
                }
                FILL_WHITE_G4 -> {
                    NO_COLOR
                }
                FILL_WHITE_ALPHA_10 -> {
                    NO_COLOR
                }
                FILL_GREY_4 -> {
                    NO_COLOR
                }
                FILL_GREY_5 -> {
                    NO_COLOR
                }
                FILL_GREY_8 -> {
                    NO_COLOR
                }
                FILL_G8_G5 -> {
                    NO_COLOR
                }
                TRANSPARENT_GREY_5 -> {
                    NO_COLOR
                }
                // The current network's buttonColor is paired with fillSecondaryColor, the same
                // second color this style uses as a background in getBgColor.
                OUTLINE_NETWORK,
                OUTLINE_NETWORK_SMALL -> {
                    ifDarkLight(Network.current().theme.buttonColor, MNColor.fillSecondaryColor)
                }
                // For OUTLINE_INTERMEDIATE the stroke and the text both follow the intermediate
                // network's theme, so a change there restyles both together.
                OUTLINE_INTERMEDIATE -> {
                    Network.intermediate(true).theme.buttonColor
                }
                // For OUTLINE_SPACE the stroke is themeData.buttonColor and the text is
                // themeData.buttonTextOnWhiteBackground. With a NO_COLOR background, the ThemeData
                // argument decides every visible color.
                OUTLINE_SPACE -> {
                    themeData.buttonColor
                }
                // The warning outline strokes with color_17, the same first color FILL_WARNING
                // uses as its background.
                OUTLINE_WARNING,
                OUTLINE_WARNING_SMALL -> {
                    ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder)
                }
                OUTLINE_G4 -> {
                    ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
                }
                OUTLINE_G5 -> {
                    ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                }
                // OUTLINE_G5_TEXT_G3 and OUTLINE_G6_TEXT_G3 share strokes with OUTLINE_G5 and
                // OUTLINE_G6. They differ only in getTextColor, where they switch to grey_3.
                OUTLINE_G5_TEXT_G3 -> {
                    ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                }
                OUTLINE_G6 -> {
                    ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
                }
                OUTLINE_G6_TEXT_G3 -> {
                    ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
                }
                OUTLINE_G6_FILL -> {
                    ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
                }
                OUTLINE_WHITE -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                TEXT_WHITE_ALPHA_60 -> {
                    NO_COLOR
                }
                TEXT_GREY_4 -> {
                    NO_COLOR
                }
                TEXT_GREY_3 -> {
                    NO_COLOR
                }
                TEXT_COLOR_7 -> {
                    NO_COLOR
                }
                TEXT_SPACE -> {
                    NO_COLOR
                }
                LINK_DEFAULT -> {
                    NO_COLOR
                }
                LINK_NETWORK -> {
                    NO_COLOR
                }
                LINK_INTERMEDIATE -> {
                    NO_COLOR
                }
                NAVIGATION -> {
                    NO_COLOR
                }
                NAVIGATION_BOLD -> {
                    NO_COLOR
                }
                ACTION_SINGLE_PRIMARY -> {
                    NO_COLOR
                }
                ACTION_SINGLE_SECONDARY -> {
                    NO_COLOR
                }
                ACTION_SINGLE_TERTIARY -> {
                    NO_COLOR
                }
                ACTION_LIVE -> {
                    NO_COLOR
                }
                DISABLED -> {
                    NO_COLOR
                }
                LEGACY_FIXED_TITLE_LEFT_BUTTON -> {
                    NO_COLOR
                }
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> {
                    NO_COLOR
                }
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> {
                    NO_COLOR
                }
                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> {
                    NO_COLOR
                }
                SEE_MORE -> {
                    NO_COLOR
                }
                PROFILE_PROMPT_SECONDARY -> {
                    NO_COLOR
                }
                PARTICIPANT_BUTTON -> {
                    NO_COLOR
                }
                LIVE_BUTTON -> {
                    NO_COLOR
                }
                else -> {
                    PLACEHOLDER_COLOR
                }
            }
        }

        // The values are integer literals, not R.style references. To find which style an id
        // means, look it up in the generated resources. Any style not listed gets the id in the
        // else branch.
        @StyleRes
        fun getTextAppearance(style: ButtonStyle): Int {
            return when (style) {
                // Nine entries share this id: the SMALL variants, FILL_SPACE_NO_MARGINS and
                // FILL_SPACE_WHITE_ALPHA_60. FILL_NETWORK_NO_MARGINS is not among them and gets
                // the default id.
                FILL_NETWORK_SMALL -> 2132017845
                FILL_INTERMEDIATE_SMALL -> 2132017845
                FILL_SPACE_SMALL -> 2132017845
                FILL_SPACE_NO_MARGINS -> 2132017845
                FILL_SPACE_WHITE_ALPHA_60 -> 2132017845
                FILL_WARNING_SMALL -> 2132017845
                FILL_WHITE_SPACE_SMALL -> 2132017845
                OUTLINE_NETWORK_SMALL -> 2132017845
                OUTLINE_WARNING_SMALL -> 2132017845

                // FILL_WHITE_G1_SMALL is the only SMALL entry with an id of its own rather than
                // the shared small one.
                FILL_WHITE_G1_SMALL -> 2132017830

                // NAVIGATION and ACTION_LIVE share an id, while NAVIGATION_BOLD uses a different
                // one on the next line.
                NAVIGATION -> 2132017804
                ACTION_LIVE -> 2132017804

                NAVIGATION_BOLD -> 2132017798

                // The three single action styles share one id and, in isTextAllCaps, all return
                // true. They differ only in text color.
                ACTION_SINGLE_PRIMARY -> 2132017821
                ACTION_SINGLE_SECONDARY -> 2132017821
                ACTION_SINGLE_TERTIARY -> 2132017821

                // Each of these three has an id used by no other entry.
                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> 2132017823
                SEE_MORE -> 2132017819
                PROFILE_PROMPT_SECONDARY -> 2132017816

                else -> 2132017812
            }
        }

        // Picks the text color by style. themeData is read for the FILL_SPACE group,
        // FILL_WHITE_SPACE, OUTLINE_SPACE, TEXT_SPACE and LIVE_BUTTON. Link styles read linkColor
        // from a network theme rather than a button color.
        fun getTextColor(style: ButtonStyle, themeData: ThemeData): MNColor {
            return when (style) {
                FILL_NETWORK,
                FILL_NETWORK_SMALL,
                FILL_NETWORK_NO_MARGINS,
                FILL_NETWORK_DISABLED -> {
                    Network.current().theme.textOnButtonColor
                }
                FILL_INTERMEDIATE,
                FILL_INTERMEDIATE_SMALL -> {
                    Network.intermediate(true).theme.textOnButtonColor
                }
                FILL_SPACE,
                FILL_SPACE_SMALL -> {
                    themeData.textOnButtonColor
                }
                FILL_SPACE_NO_MARGINS -> {
                    themeData.textOnButtonColor
                }
                // Here the text does not use themeData.textOnButtonColor as the other space fills
                // do. It uses a fixed white_alpha60 pair, though the background is still
                // themeData.buttonColor.
                FILL_SPACE_WHITE_ALPHA_60 -> {
                    ifDarkLight(MNColor.white_alpha60, MNColor.semantic_placeholder)
                }
                FILL_CAUTION -> {
                    ifDarkLight(MNColor.white, MNColor.textOnCautionColor)
                }
                FILL_WARNING,
                FILL_WARNING_SMALL -> {
                    ifDarkLight(MNColor.white, MNColor.textOnWarningColor)
                }
                FILL_C18 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_C25 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_BLACK_ALPHA_30 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_WHITE_C12 -> {
                    ifDarkLight(MNColor.color_12, MNColor.semantic_placeholder)
                }
                FILL_WHITE_C17 -> {
                    ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder)
                }
                // White-filled space buttons take their text from
                // themeData.buttonTextOnWhiteBackground, so the space theme supplies the text
                // while the fill stays white.
                FILL_WHITE_SPACE,
                FILL_WHITE_SPACE_SMALL -> {
                    themeData.buttonTextOnWhiteBackground
                }
                // Same idea as the white space fills, but the text color comes from the current
                // network's theme instead of the ThemeData argument.
                FILL_WHITE_NETWORK -> {
                    Network.current().theme.buttonTextOnWhiteBackground
                }
                FILL_WHITE_G1_SMALL -> {
                    ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
                }
                FILL_WHITE_G4 -> {
                    ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
                }
                FILL_WHITE_ALPHA_10 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_GREY_4 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_GREY_5 -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                FILL_GREY_8 -> {
                    ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                }
                FILL_G8_G5 -> {
                    ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                }
                TRANSPARENT_GREY_5 -> {
                    ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                }
                // The first color comes from the current network's buttonTextOnWhiteBackground and
                // the second is textPrimaryColor. ifDarkLight decides which one is used.
                OUTLINE_NETWORK,
                OUTLINE_NETWORK_SMALL -> {
                    ifDarkLight(Network.current().theme.buttonTextOnWhiteBackground, MNColor.textPrimaryColor)
                }
                OUTLINE_INTERMEDIATE -> {
                    Network.intermediate(true).theme.buttonTextOnWhiteBackground
                }
                OUTLINE_SPACE -> {
                    themeData.buttonTextOnWhiteBackground
                }
                OUTLINE_WARNING,
                OUTLINE_WARNING_SMALL -> {
                    ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder)
                }
                OUTLINE_G4 -> {
                    ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
                }
                OUTLINE_G5 -> {
                    ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                }
                OUTLINE_G5_TEXT_G3 -> {
                    ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                }
                OUTLINE_G6 -> {
                    ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
                }
                OUTLINE_G6_TEXT_G3 -> {
                    ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                }
                OUTLINE_G6_FILL -> {
                    ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                }
                OUTLINE_WHITE -> {
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
                TEXT_WHITE_ALPHA_60 -> {
                    ifDarkLight(MNColor.white_alpha60, MNColor.semantic_placeholder)
                }
                TEXT_GREY_4 -> {
                    ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
                }
                TEXT_GREY_3 -> {
                    ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                }
                TEXT_COLOR_7 -> {
                    ifDarkLight(MNColor.color_7, MNColor.semantic_placeholder)
                }
                // A text-only style that borrows themeData.buttonColor as its text color. This is
                // the only place a button color is used for text.
                TEXT_SPACE -> {
                    themeData.buttonColor
                }
                LINK_DEFAULT -> {
                    ifDarkLight(MNColor.color_25, MNColor.semantic_placeholder)
                }
                // LINK_NETWORK and LINK_INTERMEDIATE read linkColor from their network themes on
                // each call. LINK_DEFAULT uses a fixed color_25 pair.
                LINK_NETWORK -> {
                    Network.current().theme.linkColor
                }
                LINK_INTERMEDIATE -> {
                    Network.intermediate(true).theme.linkColor
                }
                NAVIGATION -> {
                    ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                }
                NAVIGATION_BOLD -> {
                    // This second color is built on the spot from a color resource through
                    // fromColorRes, not taken from a named MNColor constant like the branch above.
                    ifDarkLight(MNColor.grey_1, MNColor.fromColorRes(R.color.text_primary_semantic))
                }
                ACTION_SINGLE_PRIMARY -> {
                    ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                }
                ACTION_SINGLE_SECONDARY -> {
                    ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
                }
                ACTION_SINGLE_TERTIARY -> {
                    ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
                }
                ACTION_LIVE -> {
                    ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
                }
                DISABLED -> {
                    ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
                }
                LEGACY_FIXED_TITLE_LEFT_BUTTON -> {
                    ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
                }
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> {
                    ifDarkLight(MNColor.white, MNColor.textInvertedColor)
                }
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> {
                    ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                }
                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> {
                    ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
                }
                SEE_MORE -> {
                    ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor)
                }
                PROFILE_PROMPT_SECONDARY -> {
                    ifDarkLight(MNColor.white, MNColor.textInvertedColor)
                }
                PARTICIPANT_BUTTON -> {
                    ifDarkLight(MNColor.white, MNColor.textInvertedColor)
                }
                // Pairs with LIVE_BUTTON's themeData.buttonColor background, so both colors come
                // from the same ThemeData argument.
                LIVE_BUTTON -> {
                    themeData.textOnButtonColor
                }
                else -> {
                    PLACEHOLDER_COLOR
                }
            }
        }

        // Seven styles return true: the three single action styles, the three legacy title buttons
        // and SEE_MORE. Every other entry, including any added later without a branch here, gets
        // false.
        fun isTextAllCaps(style: ButtonStyle): Boolean {
            return when (style) {
                ACTION_SINGLE_PRIMARY -> true
                ACTION_SINGLE_SECONDARY -> true
                ACTION_SINGLE_TERTIARY -> true
                LEGACY_FIXED_TITLE_LEFT_BUTTON -> true
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> true
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> true
                SEE_MORE -> true
                else -> false
            }
        }
    }
}
