/*
 * Base style for onboarding text inputs, implementing EditComponentStyle with fixed resource ids,
 * paddings and flags, plus compute methods that choose colors. The InternalEditComponent styles in
 * this package extend it and override only the members they change, such as text color, background
 * or stroke. None of the compute methods reads themeData, and every color except the left
 * message's comes from ifDarkLight with semantic_placeholder as its argument.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

open class InternalEditComponentOnboardingStyle : EditComponentStyle
{
    override val inputMinHeightResId: Int = R.dimen.q_edit_input_min_height
    // Copied once at construction through the overridable inputTextStyleResId getter. A subclass
    // that overrides that property with a stored value is read here before its own initialiser has
    // run, so this field would hold 0; InternalEditComponentNetworkNameStyle also overrides
    // hintTextStyleResId.
    override val hintTextStyleResId: Int = inputTextStyleResId
    override val inputLimitTextStyleResId: Int = R.style.TextStyle_12_Small_Label
    override val leftMessageTextStyleResId: Int = R.style.TextStyle_12_Small_Label
    override val rightMessageTextStyleResId: Int = R.style.TextStyle_12_Small_Label
    override val floatTextStyleResId: Int = R.style.TextStyle_10_Heading_Subhead
    override val removeLeftMessage: Boolean = true
    override val removeRightMessage: Boolean = true
    override val floatTextIsAllCaps: Boolean = false
    override val hintIsAllCaps: Boolean = false
    override val hasFixedFields: Boolean = true
    override val clearLeftMessageOnFocusLost: Boolean = true
    override val clearLeftMessageOnFocusGain: Boolean = true
    override val minLines: Int = 0

    override val inputBackgroundResId: Int = R.drawable.edit_text_onboarding
    // Declared as a getter with no backing field: hintTextStyleResId above is initialised first,
    // and a stored field here would still be 0 at that moment.
    override val inputTextStyleResId: Int
        get() = R.style.TextStyle_3_Regular

    override val inputPadding: Dimens = Dimens(
        MNDimen.fromDimensionRes(R.dimen.padding_15),
        MNDimen.fromDimensionRes(R.dimen.padding_15),
        MNDimen.fromDimensionRes(R.dimen.padding_15),
        MNDimen.fromDimensionRes(R.dimen.padding_15)
    )

    // Differs from inputPadding only in its first value, padding_25 instead of padding_15.
    override val hintPadding: Dimens = Dimens(
        MNDimen.fromDimensionRes(R.dimen.padding_25),
        MNDimen.fromDimensionRes(R.dimen.padding_15),
        MNDimen.fromDimensionRes(R.dimen.padding_15),
        MNDimen.fromDimensionRes(R.dimen.padding_15)
    )

    override val rightIconMargins: Dimens = Dimens()

    override val floatLayoutMargins: Dimens = Dimens()

    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor
    {
        return MNColor.grey_2.ifDarkLight(MNColor.semantic_placeholder)
    }

    override fun computeInputTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
    }

    override fun computeInputStroke(themeData: ThemeData): Stroke
    {
        return Stroke.create(R.dimen.xxs, MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder))
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder)
    }

    override fun computeInputLimitTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder)
    }

    override fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.color_17.ifDarkLight(MNColor.semantic_placeholder)
    }

    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder)
    }

    // Unlike the other colors, this one skips ifDarkLight and returns MNColor.EMPTY; both message
    // areas are already removed by the flags above.
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.EMPTY
    }

    override fun computeRightIconColor(themeData: ThemeData): MNColor
    {
        return MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
    }

    override fun computeFloatTextColor(themeData: ThemeData): MNColor
    {
        return MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
    }
}
