/*
 * Builds button descriptions through static factories in the companion, each setting text, a size
 * code, a text style, colors and sometimes a corner radius, stroke or icon. The size codes are
 * plain Ints named in ButtonSize. Fields a factory leaves alone keep the defaults declared below
 * the companion. The has* methods read those fields back so a renderer can decide whether to apply
 * a background, icon, text color override or stroke. asFill and asOutline share the same
 * size-to-style mapping, and the theme and single-color overloads feed into the full versions.
 */
package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotNull

class ButtonViewModel
{

    companion object
    {
        // Uses the same size, style and background as asDismissAction and differs only in its text
        // color pair.
        @JvmStatic
        fun asAction(text: String): ButtonViewModel
        {
            val button = ButtonViewModel()
            button.text = MNString.fromString(text)
            button.buttonSize = ButtonSize.LARGE
            button.textAppearance = R.style.Button_Fill_MN_Paragraph
            button.overrideTextColor = ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor)
            button.bgColor = ifDarkLight(MNColor.white, MNColor.fillColor)

            return button
        }

        @JvmStatic
        fun asDismissAction(text: String): ButtonViewModel
        {
            val button = ButtonViewModel()
            button.text = MNString.fromString(text)
            button.buttonSize = ButtonSize.LARGE
            button.textAppearance = R.style.Button_Fill_MN_Paragraph
            button.overrideTextColor = ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
            button.bgColor = ifDarkLight(MNColor.white, MNColor.fillColor)

            return button
        }

        // @JvmOverloads gives Java callers a second signature without textColor. Sizes map as TINY
        // to Label2 with radius_default and SMALL to Paragraph2 with radius_default. Any other
        // Int, including LARGE, WRAP, ONBOARDING_CHOOSER or an unlisted value, falls to Paragraph
        // with radius_round_button. For example, size 3 (WRAP) gets the round radius.
        @JvmOverloads
        @JvmStatic
        fun asFill(
            text: MNString,
            size: Int,
            backgroundColor: MNColor,
            textColor: MNColor = ifDarkLight(MNColor.white, MNColor.textInvertedColor)): ButtonViewModel

        {
            val button = ButtonViewModel()
            button.text = text
            button.buttonSize = size
            when (size)
            {
                ButtonSize.TINY ->
                {
                    button.textAppearance = R.style.Button_Fill_MN_Label2
                    button.borderRadiusRes = R.dimen.radius_default
                }
                ButtonSize.SMALL ->
                {
                    button.textAppearance = R.style.Button_Fill_MN_Paragraph2
                    button.borderRadiusRes = R.dimen.radius_default
                }
                else ->
                {
                    button.textAppearance = R.style.Button_Fill_MN_Paragraph
                    button.borderRadiusRes = R.dimen.radius_round_button
                }
            }
            button.overrideTextColor = textColor
            button.bgColor = backgroundColor
            // A zero width means a fill button is not stroked, and strokeColor stays EMPTY.
            button.strokeWidth = MNDimen.ZERO

            return button
        }

        // Maps theme.buttonColor to the background and theme.textOnButtonColor to the text.
        @JvmStatic
        fun asFill(text: MNString, size: Int, theme: ThemeData): ButtonViewModel
        {
            return asFill(text, size, theme.buttonColor,
                          theme.textOnButtonColor)
        }

        // One color serves as both stroke and text color, and bgColor takes the full overload's
        // default.
        @JvmStatic
        fun asOutline(
            text: MNString,
            size: Int,
            strokeAndTextColor: MNColor): ButtonViewModel
        {
            return asOutline(text, size, strokeAndTextColor, strokeAndTextColor)
        }

        // The theme's buttonColor becomes the stroke, and buttonTextOnWhiteBackground becomes the
        // text color.
        @JvmStatic
        fun asOutline(text: MNString, size: Int, theme: ThemeData): ButtonViewModel
        {
            return asOutline(text, size, theme.buttonColor,
                             theme.buttonTextOnWhiteBackground)
        }

        // This method has no @JvmOverloads, so Java callers must pass bgColor explicitly.
        @JvmStatic
        fun asOutline(
            text: MNString,
            size: Int,
            strokeColor: MNColor,
            textColor: MNColor,
            bgColor: MNColor = ifDarkLight(MNColor.white, MNColor.textInvertedColor)): ButtonViewModel
        {
            val button = ButtonViewModel()
            button.text = text
            button.buttonSize = size
            // Repeats asFill's size mapping in a separate copy, so a change to one does not reach
            // the other.
            when (size)
            {
                ButtonSize.TINY ->
                {
                    button.textAppearance = R.style.Button_Fill_MN_Label2
                    button.borderRadiusRes = R.dimen.radius_default
                }
                ButtonSize.SMALL ->
                {
                    button.textAppearance = R.style.Button_Fill_MN_Paragraph2
                    button.borderRadiusRes = R.dimen.radius_default
                }
                else ->
                {
                    button.textAppearance = R.style.Button_Fill_MN_Paragraph
                    button.borderRadiusRes = R.dimen.radius_round_button
                }
            }
            button.overrideTextColor = textColor
            button.bgColor = bgColor
            button.strokeColor = strokeColor
            // Only this factory assigns a stroke width from a dimension resource. It is what lets
            // hasStroke report a stroke for outline buttons.
            button.strokeWidth = MNDimen.fromDimensionRes(R.dimen.stroke_width_button)

            return button
        }

        // borderRadiusRes stays at radius_control and strokeWidth at ZERO because neither is set
        // here.
        @JvmStatic
        fun asLink(text: String, textColor: MNColor): ButtonViewModel
        {
            val button = ButtonViewModel()
            button.text = MNString.fromString(text)
            button.buttonSize = ButtonSize.LARGE
            button.textAppearance = R.style.Button_Fill_MN_Paragraph
            button.overrideTextColor = textColor
            button.bgColor = ifDarkLight(MNColor.white, MNColor.fillColor)

            return button
        }

        // With showCheckmark false, iconRes stays null and iconColor stays EMPTY. Without
        // @JvmOverloads, Java callers must always pass the flag.
        @JvmStatic
        fun asNavItem(
            text: String,
            showCheckmark: Boolean = true): ButtonViewModel
        {
            val button = ButtonViewModel()
            button.text = MNString.fromString(text)
            button.buttonSize = ButtonSize.LARGE
            button.textAppearance = R.style.Button_Fill_MN_Details
            button.overrideTextColor = ifDarkLight(MNColor.black, MNColor.textPrimaryColor)
            button.bgColor = ifDarkLight(MNColor.white, MNColor.fillColor)

            if (showCheckmark)
            {
                button.iconRes = R.drawable.icon_check
                button.iconColor = ifDarkLight(MNColor.color_5,
                                                          MNColor.semantic_placeholder)
            }

            return button
        }

        @JvmStatic
        fun asNavItemSecondary(text: String): ButtonViewModel
        {
            val button = ButtonViewModel()
            // The text is upper-cased through withUpperCase before it is stored.
            button.text = MNString.fromString(text).withUpperCase()
            button.buttonSize = ButtonSize.LARGE
            button.textAppearance = R.style.Button_Fill_MN_Label
            button.overrideTextColor = ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor)
            button.bgColor = ifDarkLight(MNColor.white,
                                                    MNColor.semantic_placeholder)

            return button
        }

        // The size is fixed to SMALL, but the text style is assigned directly instead of coming
        // from the size mapping. The stroke stays at ZERO.
        @JvmStatic
        fun asTipButton(text: MNString, theme: ThemeData): ButtonViewModel
        {
            val button = ButtonViewModel()
            button.text = text
            button.buttonSize = ButtonSize.SMALL
            button.textAppearance = 2132017830
            button.overrideTextColor = theme.textOnButtonColor
            button.bgColor = theme.buttonColor
            button.borderRadiusRes = R.dimen.radius_default

            return button
        }
    }

    // With SOURCE retention the annotation is not kept at runtime, so buttonSize accepts any Int
    // and nothing checks it against these constants.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ButtonSize
    {
        companion object
        {
            const val LARGE = 0
            const val SMALL = 1
            const val TINY = 2
            const val WRAP = 3
            const val ONBOARDING_CHOOSER = 4
        }
    }

    // These defaults apply to every field a factory does not assign.
    var text: MNString = MNString.EMPTY
    var buttonSize: Int = ButtonSize.LARGE
    var borderRadiusRes: Int = R.dimen.radius_control
    var textAppearance: Int = R.style.Button_Fill_MN_Paragraph
    var overrideTextColor: MNColor = MNColor.EMPTY
    var bgColor: MNColor = MNColor.EMPTY
    var strokeWidth: MNDimen = MNDimen.ZERO

    var strokeColor: MNColor = MNColor.EMPTY
    var iconRes: Int? = null
    var iconColor: MNColor = MNColor.EMPTY
    // This is a val with a fixed initializer, so every instance has the same value and callers
    // cannot change it.
    val iconAlignment = 2

    fun hasBgColor(): Boolean
    {
        return bgColor.isNotNull()
    }

    fun hasIcon(): Boolean
    {
        return iconRes.isNotNull()
    }

    fun hasOverrideTextColor(): Boolean
    {
        return overrideTextColor.isNotNull()
    }

    // Only the width is checked, so a button that has a strokeColor but a zero or empty width
    // reports no stroke.
    fun hasStroke(): Boolean
    {
        return strokeWidth.isNotEmptyOrZero()
    }
}
