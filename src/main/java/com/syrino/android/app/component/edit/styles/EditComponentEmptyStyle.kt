/*
 * Supplies a fixed EditComponentStyle whose values never depend on the ThemeData passed in. Every
 * text style is Text_Body_Semibold, and every margin and padding is a default-constructed Dimens.
 * All color functions return MNColor.EMPTY, except the hint color, which ifDarkLight picks from
 * two colors. Both side messages are flagged for removal, and fixed fields are off. The class
 * holds no mutable state.
 */
package com.syrino.android.app.component.edit.styles

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

class EditComponentEmptyStyle: EditComponentStyle
{
    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val floatTextStyleResId = R.style.Text_Body_Semibold
    override val floatTextIsAllCaps = false
    override val floatLayoutMargins = Dimens()

    // The themeData argument is ignored, and this is the only color here not set to MNColor.EMPTY.
    override fun computeHintTextColor(themeData: ThemeData) = ifDarkLight(MNColor.grey_6, MNColor.textTertiaryColor)
    override val hintTextStyleResId = R.style.Text_Body_Semibold
    override val hintIsAllCaps = false
    override val hintPadding = Dimens()

    override fun computeInputTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val inputTextStyleResId = R.style.Text_Body_Semibold
    override val minLines = 0
    override val inputPadding = Dimens()
    // A background drawable is still given, although the background color function returns
    // MNColor.EMPTY.
    override val inputBackgroundResId = R.drawable.shape_slate_12_fill
    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.EMPTY
    override val inputMinHeightResId = R.dimen.input_container_min_height
    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()

    // This is off here but on in the settings style.
    override val hasFixedFields = false

    override val rightIconMargins = Dimens()
    override fun computeRightIconColor(themeData: ThemeData) = MNColor.EMPTY

    // Both messages are removed, and the left one is also cleared on both focus gain and focus
    // loss, so its color and style are set only to fill the interface.
    override val removeLeftMessage = true
    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val clearLeftMessageOnFocusLost = true
    override val leftMessageTextStyleResId = R.style.Text_Body_Semibold
    override val clearLeftMessageOnFocusGain = true

    override val removeRightMessage = true
    override fun computeRightMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val rightMessageTextStyleResId = R.style.Text_Body_Semibold

    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val inputLimitTextStyleResId = R.style.Text_Body_Semibold
}
