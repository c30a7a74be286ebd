/*
 * Holds the state of one input field and routes view events back to handler callbacks. The style
 * in use comes from the success, error and focus flags, checked in that order. Left message,
 * title, hint, right message, mask and input limit are each paired with a has-flag that treats
 * blank text or a non-positive limit as absent. An optional compiled regex backs pattern checks,
 * whose results are stored and reported through markInputPatternValidationChanged.
 */
package com.syrino.android.app.component.edit

import android.view.KeyEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.styles.EditComponentEmptyStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.regex.Pattern

/**
 * Model for input fields. Includes two style objects
 *
 * - Styles: is dependent on the type (theme) of the app. This style object specifies none
 *           theme based properties of the view.
 * - Theme:  The current theme is used to dynamically compute theme based properties based
 *           on the current state of the component.
 */
class EditModel : BaseComponentModel<EditModel>() {

    companion object {
        /**
         * Property key passed to markPropertyChanged when the left message is changed with
         * signalling on.
         */
        const val PROPERTY_LEFT_MESSAGE = "LEFT_MESSAGE"
    }

    var inputStyle: EditComponentInputStyle = EditComponentInputStyle.EMAIL
    var imeOptions: EditComponentImeOptions = EditComponentImeOptions.NONE
    var rightIconBehavior: EditComponentRightIconBehavior = EditComponentRightIconBehavior.NONE
    /**
     * Reads as false whenever there is no positive input limit, even after being set to true.
     */
    var showInputLimit = false
        get() = hasInputLimit && field

    var isSuccessfullyValidated = false
    var focusedComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var defaultComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var errorComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var successComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var autoTrim: Boolean = true
    var keepMaskFormat: Boolean = true
    /**
     * Changed only by signalFocusChanged.
     */
    var hasFocus: Boolean = false
        private set
    var hasError: Boolean = false
    /**
     * Starts as true and changes only through markInputPatternValidationChanged.
     */
    var inputPatternMatched: Boolean = true
        private set
    var inputText: MNString = MNString.EMPTY

    /**
     * The text in the field, as typed.
     */
    val value: String
        get() = inputText.get(MBApplication.getContext())
    var inputMask: MNString = MNString.EMPTY
    val hasInputMask: Boolean
        get() = inputMask.isNotBlank()
    /**
     * A zero or negative value is stored as Int.MIN_VALUE and read back as 0. For example, setting
     * -5 reads 0 and makes hasInputLimit false, while setting 140 reads 140.
     */
    var inputLimit: Int = Int.MIN_VALUE
        get() = field.coerceAtLeast(0)
        set(value) {
            field = if (value <= 0) {
                Int.MIN_VALUE
            } else {
                value
            }
        }
    val hasInputLimit: Boolean
        get() = inputLimit > 0

    var titleText: MNString = MNString.EMPTY
        set(value) {
            field = value
        }

    val hasTitleText: Boolean
        get() = titleText.isNotBlank()

    var hintText: MNString = MNString.EMPTY
        set(value) {
            field = value
        }

    val hasHintText: Boolean
        get() = hintText.isNotBlank()

    var rightMessageHandler: MNAction? = null
    var textChangeHandler: MNBiConsumer<EditModel, String>? = null
    var editorActionHandler: MNTriResponder<Boolean, EditModel, Int, KeyEvent>? = null
    var onFocusChangedHandler: MNBiConsumer<EditModel, Boolean>? = null
    var inputPatternValidationChangedHandler: MNBiConsumer<EditModel, Boolean>? = null

    var leftMessageText: MNString = MNString.EMPTY
        set(text) {
            field = text
        }

    /**
     * Leaves hasError as it is and signals no property change.
     */
    fun clearLeftMessageText() {
        leftMessageText = MNString.EMPTY
    }

    /**
     * Sets the text and the error flag together, then signals PROPERTY_LEFT_MESSAGE only when
     * signalChange is true.
     */
    fun setLeftMessageErrorAndSignal(
        leftMessageText: MNString,
        hasError: Boolean = true,
        signalChange: Boolean = true
    ) {
        this.leftMessageText = leftMessageText
        this.hasError = hasError

        if (signalChange) {
            markPropertyChanged(PROPERTY_LEFT_MESSAGE)
        }
    }

    fun clearLeftMessageErrorAndSignal() {
        setLeftMessageErrorAndSignal(MNString.EMPTY, false)
    }

    val hasLeftMessageText: Boolean
        get() = leftMessageText.isNotBlank()

    var rightMessageText: MNString = MNString.EMPTY
        set(text) {
            field = text
        }

    val hasRightMessageText: Boolean
        get() = rightMessageText.isNotBlank()

    fun clearInputText() {
        inputText = MNString.EMPTY
    }

    private var pattern: Pattern? = null

    val hasPattern: Boolean
        get() = pattern != null

    fun setPattern(cannedPattern: EditComponentCannedPatterns) {
        setPattern(cannedPattern.pattern)
    }

    fun setPattern(regex: String) {
        setPattern(regex, multiline = false, caseInsensitive = false)
    }

    /**
     * Both options set gives MULTILINE or CASE_INSENSITIVE. An invalid regex makes compile throw
     * before the assignment, so the previous pattern is kept.
     */
    fun setPattern(regex: String, multiline: Boolean, caseInsensitive: Boolean) {
        var flags = 0

        if (multiline) {
            flags = flags or Pattern.MULTILINE
        }

        if (caseInsensitive) {
            flags = flags or Pattern.CASE_INSENSITIVE
        }

        pattern = Pattern.compile(regex, flags)
    }

    fun clearPattern() {
        pattern = null
    }

    fun clearRightIconBehaviour() {
        rightIconBehavior = EditComponentRightIconBehavior.NONE
    }

    val hasRightIconBehavior: Boolean
        get() = rightIconBehavior != EditComponentRightIconBehavior.NONE

    /**
     * Success wins over error, and error over focus. A field that has focus and an error uses
     * errorComponentStyle.
     */
    val componentStyle: EditComponentStyle
        get() = when {
            isSuccessfullyValidated -> successComponentStyle
            hasError -> errorComponentStyle
            hasFocus -> focusedComponentStyle
            else -> defaultComponentStyle
        }

    fun isPatternMatchTest(input: String): Boolean {
        // matches() needs the whole input to match, not just a part of it. With no pattern set the
        // result is false.
        return pattern?.matcher(input)?.matches() ?: false
    }

    /**
     * The handler runs on every call, whether or not the result differs from the stored one.
     */
    fun markInputPatternValidationChanged(matches: Boolean) {
        this.inputPatternMatched = matches
        inputPatternValidationChangedHandler?.accept(this, matches)
    }

    /**
     * @return true if handled
     */
    fun signalEditorAction(actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Returns false when no handler is set. keyEvent may be null and is passed through
        // unchanged.
        return editorActionHandler?.accept(this, actionId, keyEvent) == true
    }

    fun signalFocusChanged(focus: Boolean) {
        hasFocus = focus

        // componentStyle already reflects the new focus but still the old success flag, so a field
        // that was successfully validated is checked against the success style's flags.
        if (focus && componentStyle.clearLeftMessageOnFocusGain || !focus && componentStyle.clearLeftMessageOnFocusLost) {
            leftMessageText = MNString.EMPTY
            hasError = false
        }

        // The success state ends on every focus change, after the style has been used for the
        // message check above.
        isSuccessfullyValidated = false

        // Runs last, so the handler sees the updated focus, message and error state.
        onFocusChangedHandler?.accept(this, focus)
    }

    fun signalRightMessageClicked() {
        rightMessageHandler?.run()
    }

    fun signalTextChanged(text: String) {
        // Only notifies the handler; inputText is not updated here.
        textChangeHandler?.accept(this, text)
    }
}
