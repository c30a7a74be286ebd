package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person

sealed class SimilaritiesState {

    data object Loading : SimilaritiesState()

    /**
     * Error keeps the failure alongside onRetry to re-run the request.
     */
    data class Error(
        val error: Throwable,
        val onRetry: () -> Unit
    ) : SimilaritiesState()

    /**
     * Empty carries onReload so the UI can start, with the person it has, a fetch that has not run yet.
     */
    data class Empty(
        val onReload: (Person) -> Unit
    ) : SimilaritiesState()

    data class Success(
        val similarities: String,
    ) : SimilaritiesState()

}
