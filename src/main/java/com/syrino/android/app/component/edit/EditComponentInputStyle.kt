package com.syrino.android.app.component.edit

import android.text.InputType

/**
 * The kind of text an edit field takes, as the input type of its EditText.
 */
enum class EditComponentInputStyle(val style: Int) {
    /**
     * Each value combines one input class with variation and flag bits, for the EditText's input
     * type.
     */
    EMAIL(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
    NAME(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS),
    CAP_WORDS(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS),
    MULTILINE(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),
    /**
     * Digits only; without the signed or decimal flags, no sign or decimal point is allowed.
     */
    NUMBER(InputType.TYPE_CLASS_NUMBER),
    PASSWORD(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD),
}
