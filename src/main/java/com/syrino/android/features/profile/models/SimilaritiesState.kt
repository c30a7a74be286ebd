package com.syrino.android.features.profile.models

internal sealed class SimilaritiesState {

    data object Loading : SimilaritiesState()

    /**
     * Error keeps the failure alongside onRetry to re-run the request.
     */
    data class Error(
        val error: Throwable,
        val onRetry: () -> Unit
    ) : SimilaritiesState()

    /**
     * Empty carries onFetch so the UI can start a fetch that has not run yet.
     */
    data class Empty(
        val onFetch: () -> Unit
    ) : SimilaritiesState()

    data class Success(
        val similarities: String,
    ) : SimilaritiesState()

}
