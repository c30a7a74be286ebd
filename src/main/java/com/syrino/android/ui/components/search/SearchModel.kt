/*
 * Holds the hint, the editable text state and an optional input transformation for a search field.
 */
package com.syrino.android.ui.components.search

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * copy() keeps the same TextFieldState object, so every copy edits the same text.
 */
data class SearchModel(
    val searchHint: MNString = MNString.fromStringRes(R.string.general_search),
    val textFieldState: TextFieldState = TextFieldState(),
    val inputTransformation: InputTransformation? = null,
)
