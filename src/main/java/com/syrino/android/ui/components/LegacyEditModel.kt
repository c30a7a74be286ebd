/*
 * Holds the state of a text-entry component: title, hint, error and input text as MNString values,
 * plus an optional input limit, mask, badge, left and right icons and a compiled regex. Most
 * setters return the same model so calls can be chained, and each text setter has a plain String
 * overload and a string-resource overload. The has* properties work out display flags from the
 * stored values on every read. The regex is checked either as a whole match by isPatternMatch or
 * as a possible prefix by the top-level isEqualToOrStartsWith.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.regex.Matcher
import java.util.regex.Pattern

class LegacyEditModel : BaseComponentModel<LegacyEditModel>()
{
    // Non-positive limits are stored as Int.MIN_VALUE and read back as 0
    var inputLimit    : Int = Int.MIN_VALUE; get() = field.coerceAtLeast(0); set(value) { field = if (value <= 0) Int.MIN_VALUE else value }
    /**
     * Reads false whenever there is no positive limit, whatever was stored. For example, setting
     * this to true while inputLimit is 0 still reads back false.
     */
    var showInputLimit: Boolean = false; get() = hasInputLimit && field

    var inputMask    : MNString = MNString.EMPTY
    var titleText    : MNString = MNString.EMPTY
    var hintText     : MNString = MNString.EMPTY
    var errorText    : MNString = MNString.EMPTY

    var badge: BadgeModel? = null
    var leftIconResId  : Int = 0
    var rightIconResId : Int = 0

    /**
     * Only setPattern and clearPattern change this, so it is either null or an already compiled
     * Pattern.
     */
    var pattern  : Pattern? = null
        private set
    var inputText: MNString = MNString.EMPTY

    val hasBadge               : Boolean get() = badge != null
    /**
     * True only while the right icon is exactly ic_close, which setClearButton sets. Assigning any
     * other rightIconResId turns the clear button off.
     */
    val hasClearButton         : Boolean get() = rightIconResId == R.drawable.ic_close
    val hasErrorText           : Boolean get() = errorText.isNotBlank()
    val hasHintText            : Boolean get() = hintText.isNotBlank()
    val hasInputLimit          : Boolean get() = inputLimit > 0
    val hasInputMask           : Boolean get() = inputMask.isNotBlank()
    val hasInputText           : Boolean get() = inputText.isNotBlank()
    /**
     * Resource ids of 0 or below count as no icon, and 0 is the default.
     */
    val hasLeftIcon            : Boolean get() = leftIconResId > 0
    val hasPattern             : Boolean get() = pattern != null
    val hasRightIcon           : Boolean get() = rightIconResId > 0
    val hasTitleText           : Boolean get() = titleText.isNotBlank()

    /* Public Methods */

    fun clearErrorText(): LegacyEditModel = apply {
        errorText = MNString.EMPTY
    }

    fun clearInputText(): LegacyEditModel = apply {
        inputText = MNString.EMPTY
    }

    fun clearPattern(): LegacyEditModel = apply {
        pattern = null
    }

    /**
     * Uses matches(), so the whole input must fit the regex, and a null pattern gives false. With
     * CannedPatterns.DATE_MM_SLASH_YY, "12/2" gives false here, while isEqualToOrStartsWith gives
     * true.
     */
    fun isPatternMatch(input: String): Boolean {
        val matcher: Matcher? = pattern?.matcher(input)
        val isPatternMatch: Boolean = matcher?.matches() ?: false
        return isPatternMatch
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot sit in a call chain.
     */
    fun setClearButton() {
        rightIconResId = R.drawable.ic_close
    }

    fun setErrorText(string: String): LegacyEditModel = apply {
        errorText = MNString.fromString(string)
    }

    fun setHintText(string: String): LegacyEditModel = apply {
        hintText = MNString.fromString(string)
    }

    fun setInputMask(string: String): LegacyEditModel = apply {
        inputMask = MNString.fromString(string)
    }

    fun setInputText(string: String): LegacyEditModel = apply {
        inputText = MNString.fromString(string)
    }

    fun setPattern(regex: String): LegacyEditModel {
        return setPattern(regex, false, false)
    }

    /**
     * The flags are combined with bitwise or, so both options can be on at once. Pattern.compile
     * runs before the assignment, so a regex that fails to compile throws and leaves the previous
     * pattern in place.
     */
    fun setPattern(regex: String,
                   multiline: Boolean,
                   caseInsensitive: Boolean): LegacyEditModel = apply {
        var flags: Int = 0

        if (multiline) {
            flags = flags or Pattern.MULTILINE
        }

        if (caseInsensitive) {
            flags = flags or Pattern.CASE_INSENSITIVE
        }

        pattern = Pattern.compile(regex, flags)
    }

    fun setTitleText(string: String): LegacyEditModel = apply {
        titleText = MNString.fromString(string)
    }

    fun setErrorText(@StringRes stringId: Int): LegacyEditModel = apply {
        errorText = MNString.fromStringRes(stringId)
    }

    fun setHintText(@StringRes stringId: Int): LegacyEditModel = apply {
        hintText = MNString.fromStringRes(stringId)
    }

    fun setInputMask(@StringRes stringId: Int): LegacyEditModel = apply {
        inputMask = MNString.fromStringRes(stringId)
    }

    fun setInputText(@StringRes stringId: Int): LegacyEditModel = apply {
        inputText = MNString.fromStringRes(stringId)
    }

    fun setTitleText(@StringRes stringId: Int): LegacyEditModel = apply {
        titleText = MNString.fromStringRes(stringId)
    }

    /* Inner Class */

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    @Retention(AnnotationRetention.SOURCE)
    annotation class CannedMasks
    {
        // The constants live in the annotation's companion object, so callers reach them as
        // LegacyEditModel.CannedMasks.US_ZIP_CODE and similar.
        companion object
        {
            const val CREDIT_CARD_CVC: String = "[0009]"
            const val CREDIT_CARD_NUMBER: String = "[0000] [0000] [0000] [0000]"
            const val DATE_MM_SLASH_YY: String = "[00]/[00]"
            const val POSTAL_CODE: String = "[___-------]"
            const val US_ZIP_CODE: String = "[00000]"
        }
    }

    /* Inner Class */

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    @Retention(AnnotationRetention.SOURCE)
    annotation class CannedPatterns
    {
        companion object
        {
            // Anchored to the whole string: the month must be 01 to 12, then a slash, then exactly
            // two digits. "07/25" matches and "13/25" does not.
            const val DATE_MM_SLASH_YY: String = "^(0[1-9]|1[0-2])\\/[0-9]{2}$"
        }
    }

    companion object
}

/**
 * True when [input] matches the pattern or is the start of a possible match, so a partly typed
 * value still counts as on track. False without a pattern.
 */
fun Pattern?.isEqualToOrStartsWith(input: String): Boolean
{
    val matcher = this?.matcher(input) ?: return false
    // For a partial value, hitEnd reports whether the failed match ran into the end of the input.
    // With the date pattern, "1" gives true because a month could still follow. "13" gives false
    // because the '3' is rejected before the end is reached.
    return matcher.matches() || matcher.hitEnd()
}
