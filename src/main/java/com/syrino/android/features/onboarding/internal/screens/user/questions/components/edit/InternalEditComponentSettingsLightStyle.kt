/*
 * Keeps the same flags, paddings, margins, background drawable, minimum height and empty colors as
 * the dark settings style. It changes only the input, hint and float colors and the text styles.
 * Input and hint share Paragraph1Regular, and float text uses Paragraph2Regular. As in the dark
 * style, ThemeData is never read, and colored values pass a pair to ifDarkLight.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

class InternalEditComponentSettingsLightStyle : EditComponentStyle
{
    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    // This passes grey_1 and textPrimaryColor, where the dark style passes white and
    // semantic_placeholder.
    override fun computeInputTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)

    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()

    override val inputTextStyleResId: Int
        get() = R.style.Paragraph1Regular

    // This passes grey_6 and textTertiaryColor. The float color below shares the second color with
    // grey_4, so in the second branch hint and float text get the same color.
    override fun computeHintTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.grey_6, MNColor.textTertiaryColor)

    override val hintTextStyleResId: Int
        get() = R.style.Paragraph1Regular

    override val hintIsAllCaps: Boolean
        get() = false

    override val removeLeftMessage: Boolean
        get() = false

    // These are the same color_17 and textWarningColor used by the dark style.
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.color_17, MNColor.textWarningColor)

    override val clearLeftMessageOnFocusLost: Boolean
        get() = false

    override val clearLeftMessageOnFocusGain: Boolean
        get() = false

    override val leftMessageTextStyleResId: Int
        get() = R.style.ParagraphRegularRedActual

    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override val rightMessageTextStyleResId: Int
        get() = R.style.ParagraphRegularTertiary

    override fun computeRightIconColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override val rightIconMargins: Dimens = Dimens()

    override fun computeFloatTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor)

    override val floatTextStyleResId: Int
        get() = R.style.Paragraph2Regular

    override val floatTextIsAllCaps: Boolean
        get() = false

    // The drawable and minimum-height dimension match the dark style, so both give the field the
    // same background and height.
    override val inputBackgroundResId: Int
        get() = R.drawable.background_input_field_business_theme

    override val inputPadding: Dimens = Dimens()

    override val inputMinHeightResId: Int
        get() = R.dimen.onboarding_input_min_height

    override val hintPadding: Dimens = Dimens()

    override fun computeInputLimitTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override val inputLimitTextStyleResId: Int
        get() = R.style.ParagraphRegularTertiary

    override val floatLayoutMargins: Dimens = Dimens()

    // removeRightMessage, hasFixedFields and minLines match the dark style exactly.
    override val removeRightMessage: Boolean
        get() = true

    override val hasFixedFields: Boolean
        get() = true

    override val minLines: Int
        get() = 0
}
