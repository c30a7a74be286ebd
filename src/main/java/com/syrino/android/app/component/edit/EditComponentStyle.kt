/*
 * Describes how one visual state of the text edit component looks. Fixed values such as style,
 * drawable and dimension resource ids, paddings, margins and flags are plain properties, while
 * colors and the input stroke are computed from the ThemeData passed to each call. EditModel holds
 * four instances (default, focused, error and success) and picks one through its componentStyle
 * property.
 */
package com.syrino.android.app.component.edit

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/**
* Encapsulates all logic around styling of the text edit component
*/
interface EditComponentStyle {

    /**
     * Read by EditModel.signalFocusChanged after hasFocus has been updated; when the chosen style
     * returns true, gaining focus empties the left message and clears hasError.
     */
    val clearLeftMessageOnFocusGain: Boolean
    val clearLeftMessageOnFocusLost: Boolean
    val floatLayoutMargins: Dimens
    val floatTextIsAllCaps: Boolean
    @get:StyleRes
    val floatTextStyleResId: Int
    val hasFixedFields: Boolean
    val hintIsAllCaps: Boolean
    val hintPadding: Dimens
    @get:StyleRes
    val hintTextStyleResId: Int
    @get:DrawableRes
    val inputBackgroundResId: Int
    @get:StyleRes
    val inputLimitTextStyleResId: Int
    @get:DimenRes
    val inputMinHeightResId: Int
    val inputPadding: Dimens
    @get:StyleRes
    val inputTextStyleResId: Int
    @get:StyleRes
    val leftMessageTextStyleResId: Int
    val minLines: Int
    val removeLeftMessage: Boolean
    val removeRightMessage: Boolean
    val rightIconMargins: Dimens
    @get:StyleRes
    val rightMessageTextStyleResId: Int

    /**
     * Each color is derived from the ThemeData given on that call instead of being stored like the
     * resource ids above.
     */
    fun computeFloatTextColor(themeData: ThemeData): MNColor
    fun computeHintTextColor(themeData: ThemeData): MNColor
    fun computeInputBackgroundColor(themeData: ThemeData): MNColor
    fun computeInputLimitTextColor(themeData: ThemeData): MNColor
    fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor
    fun computeInputStroke(themeData: ThemeData): Stroke
    fun computeInputTextColor(themeData: ThemeData): MNColor
    fun computeLeftMessageTextColor(themeData: ThemeData): MNColor
    fun computeRightIconColor(themeData: ThemeData): MNColor
    fun computeRightMessageTextColor(themeData: ThemeData): MNColor
}
