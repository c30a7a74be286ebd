/*
 * Supplies fixed visual settings for an edit component through the EditComponentStyle contract.
 * Every compute method ignores its ThemeData argument and returns a constant color, so theme
 * changes do not alter this style. The properties return fixed text-style, dimension and drawable
 * resources, with Body3Text used for the input, hint, float label, both messages and the limit
 * counter. The class is open, so a subclass can override single values and keep the rest.
 */
package com.syrino.android.features.aboutmegenerator.component.edit.style

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

open class AboutMeGeneratorEditStyle : EditComponentStyle {
    override fun computeInputStroke(themeData: ThemeData) = Stroke.create(R.dimen.base_line_weight, MNColor.grey_4)
    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.grey_3
    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeRightMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeRightIconColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeInputTextColor(themeData: ThemeData) = MNColor.white
    override fun computeHintTextColor(themeData: ThemeData) = MNColor.grey_6
    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.white
    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.white
    /**
     * This is the only color that separates the limit counter's warning state from its white
     * normal state.
     */
    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.color_17

    override val inputTextStyleResId: Int
        get() = R.style.Body3Text

    /**
     * Stored rather than computed, so it is built once per instance; hintPadding uses the same
     * base_unit inset.
     */
    override val inputPadding: Dimens = Dimens.singleRes(R.dimen.base_unit)

    override val inputBackgroundResId: Int
        get() = R.drawable.bg_rounded_8dp

    /**
     * With no minimum line count, inputMinHeightResId is the only minimum-size value this style
     * sets.
     */
    override val minLines: Int
        get() = 0
    override val inputMinHeightResId: Int
        get() = R.dimen.base_unit_7x

    override val floatLayoutMargins: Dimens = Dimens()
    override val floatTextIsAllCaps: Boolean
        get() = false
    override val floatTextStyleResId: Int
        get() = R.style.Body3Text

    override val hintIsAllCaps: Boolean
        get() = false
    override val hintTextStyleResId: Int
        get() = R.style.Body3Text
    override val hintPadding: Dimens = Dimens.singleRes(R.dimen.base_unit)

    override val rightIconMargins: Dimens = Dimens()

    /**
     * All four message flags are false, so none of these message behaviours is switched on.
     */
    override val removeLeftMessage: Boolean
        get() = false
    override val clearLeftMessageOnFocusGain: Boolean
        get() = false
    override val clearLeftMessageOnFocusLost: Boolean
        get() = false
    override val removeRightMessage: Boolean
        get() = false

    override val leftMessageTextStyleResId: Int
        get() = R.style.Body3Text
    override val rightMessageTextStyleResId: Int
        get() = R.style.Body3Text
    override val inputLimitTextStyleResId: Int
        get() = R.style.Body3Text

    override val hasFixedFields: Boolean
        get() = true
}
