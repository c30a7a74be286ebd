package com.syrino.android.app.component.edit

import android.view.inputmethod.EditorInfo

/**
 * The action key of the keyboard for an edit field, as the IME options of its EditText.
 */
enum class EditComponentImeOptions(val action: Int) {
    /**
     * The values are EditorInfo action constants, set as the EditText's IME options.
     */
    NONE(EditorInfo.IME_ACTION_NONE),
    ACTION_NEXT(EditorInfo.IME_ACTION_NEXT),
    ACTION_DONE(EditorInfo.IME_ACTION_DONE),
}
