package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/**
 * What the profile screen shows for the person it was opened for.
 */
sealed class PersonState {
    data object Empty : PersonState()

    data object Loading : PersonState()

    /**
     * onEditProfileClick opens editing at the given section; the preview dialog passes a no-op
     * here.
     */
    data class Success(
        val person: Person,
        val onEditProfileClick: (ProfileEditScrollTarget) -> Unit,
    ) : PersonState()

    data class Error(
        val error: Throwable,
        val onRetry: suspend () -> Unit,
    ) : PersonState()
}
