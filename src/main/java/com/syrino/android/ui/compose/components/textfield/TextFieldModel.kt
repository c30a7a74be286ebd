/*
 * Bundles a text field's labels, shared mutable input state, optional change callback, line
 * bounds, optional character limit and error display into one value.
 */
package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import com.syrino.android.app.models.strings.MNString

/**
 * Stable marks the model for Compose, while typed text changes inside the MutableState itself
 * rather than through a new model.
 */
@Stable
data class TextFieldModel(
	val label: MNString,
	val description: MNString = MNString.EMPTY,
	val placeholderText: MNString,
	var inputText: MutableState<TextFieldState>,
	val onTextChanged: ((String) -> Unit)? = null,
	val isMultiline: Boolean = false,
	val minVisibleLines: Int = 6,
	val maxVisibleLines: Int = 6,
	val maxCharacterCount: Int? = null,
	val hasError: Boolean = false,
	val errorMessage: MNString = MNString.EMPTY,
)
