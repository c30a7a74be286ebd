/*
 * Models supplemental-data loading as four states; Error and Empty give the UI callbacks to retry
 * or to start loading with a Person.
 */
package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person

sealed class SupplementalDataState {
    data object Loading : SupplementalDataState()

    data class Error(
        val error: Throwable,
        val onRetry: () -> Unit,
    ) : SupplementalDataState()

    data class Empty(
        val onReload: (Person) -> Unit,
    ) : SupplementalDataState()

    /**
     * Carries no payload, unlike Error and Empty.
     */
    data object Success : SupplementalDataState()
}
