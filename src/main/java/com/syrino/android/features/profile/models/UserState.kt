package com.syrino.android.features.profile.models

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.data.models.User

/**
 * What the profile edit screen shows for the current user.
 */
sealed class UserState {
    data object Empty : UserState()

    data object Loading : UserState()

    /**
     * The user being edited, the section to scroll to, and the text the editable fields hold.
     * generatedAboutMe is null until the about-me generator has been offered.
     */
    data class Success(
        val user: User,
        val scrollTargetState: ScrollTargetState? = null,
        val textFieldValues: TextFieldValues = TextFieldValues(),
        val generatedAboutMe: GeneratedAboutMeState? = null,
        val showRoleSuccess: String? = null,
        val onEditLocationClicked: () -> Unit = {},
    ) : UserState()

    /**
     * Unlike PersonState.Error, onRetry here is a plain function and does not suspend.
     */
    data class Error(
        val error: Throwable,
        val onRetry: () -> Unit,
    ) : UserState()

    /**
     * The editable text fields of the form, kept across state copies.
     */
    data class TextFieldValues(
        val aboutMeTextFieldValue: MutableState<TextFieldState> = mutableStateOf(TextFieldState()),
    )
}
