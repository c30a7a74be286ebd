/*
 * Stand-in for redmadrobot's input-mask-android (com.redmadrobot:input-mask-android), which the
 * registry does not serve. Only the members the app calls.
 */
package com.redmadrobot.inputmask.model

/**
 * A text with a caret position in it.
 */
data class CaretString(
    val string: String,
    val caretPosition: Int
)
