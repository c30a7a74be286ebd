/*
 * Supplies fixed colors, text styles, resource ids and flags through EditComponentStyle. No
 * compute method reads its ThemeData argument. Each one either returns a constant or passes a pair
 * of colors to ifDarkLight, so results vary only with what ifDarkLight selects. Flags and resource
 * ids are constant getters.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

class InternalEditComponentSettingsDarkStyle : EditComponentStyle
{
    // The input background, right message, right icon and both input limit colors all return
    // MNColor.EMPTY. The field's background comes from inputBackgroundResId instead.
    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    // This pair is white and semantic_placeholder. The hint color below uses the same second
    // color, so the two differ only in the first color (white versus white_alpha40).
    override fun computeInputTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)

    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()

    override val inputTextStyleResId: Int
        get() = R.style.BaseParagraph

    override fun computeHintTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white_alpha40, MNColor.semantic_placeholder)

    override val hintTextStyleResId: Int
        get() = R.style.Paragraph

    override val hintIsAllCaps: Boolean
        get() = false

    override val removeLeftMessage: Boolean
        get() = false

    // These left message colors and style are identical to the light style's.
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

    // Fields initialized with Dimens() are created once per instance, while get() properties are
    // evaluated on each access. All four Dimens fields here use the default constructor.
    override val rightIconMargins: Dimens = Dimens()

    override fun computeFloatTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)

    override val floatTextStyleResId: Int
        get() = R.style.TextAppearance_App_Style6_Regular

    override val floatTextIsAllCaps: Boolean
        get() = false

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

    // The right message is removed even though a color and style for it are still supplied above.
    override val removeRightMessage: Boolean
        get() = true

    override val hasFixedFields: Boolean
        get() = true

    override val minLines: Int
        get() = 0
}
