/*
 * Supplies a fixed EditComponentStyle for settings inputs, with values that ignore the ThemeData
 * argument. The float label and the input use textPrimaryColor, and the hint uses
 * textTertiaryColor with Text_Body. Unlike the empty style, it keeps the left message, colours it
 * with textWarningColor, never clears it on focus changes and turns fixed fields on. The
 * background colour, stroke, right icon, right message and limit counters fall back to
 * MNColor.EMPTY or Stroke.empty().
 */
package com.syrino.android.app.component.edit.styles

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

class EditComponentSettingsStyle: EditComponentStyle
{
    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.textPrimaryColor
    override val floatTextStyleResId = R.style.Text_SubHead_03
    override val floatTextIsAllCaps = false
    override val floatLayoutMargins = Dimens()

    // The colour is returned directly, without the ifDarkLight choice used by the empty style.
    override fun computeHintTextColor(themeData: ThemeData) = MNColor.textTertiaryColor
    override val hintTextStyleResId = R.style.Text_Body
    override val hintIsAllCaps = false
    override val hintPadding = Dimens()

    override fun computeInputTextColor(themeData: ThemeData) = MNColor.textPrimaryColor
    override val inputTextStyleResId = R.style.Text_Body
    override val minLines = 0
    override val inputPadding = Dimens()
    override val inputBackgroundResId = R.drawable.shape_slate_12_fill
    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.EMPTY
    override val inputMinHeightResId = R.dimen.input_container_min_height
    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()

    // This differs from the empty style, which sets the flag to false.
    override val hasFixedFields = true

    override val rightIconMargins = Dimens()
    override fun computeRightIconColor(themeData: ThemeData) = MNColor.EMPTY

    // The left message is kept, and it is not cleared on focus gain or loss, so a warning stays
    // visible until it is replaced.
    override val removeLeftMessage = false
    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.textWarningColor
    override val clearLeftMessageOnFocusLost = false
    override val leftMessageTextStyleResId = R.style.Text_Body_Detail
    override val clearLeftMessageOnFocusGain = false

    // As in the empty style, the right message is removed while its colour and style are still
    // filled in.
    override val removeRightMessage = true
    override fun computeRightMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val rightMessageTextStyleResId = R.style.Text_Detail

    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val inputLimitTextStyleResId = R.style.Text_Detail
}
