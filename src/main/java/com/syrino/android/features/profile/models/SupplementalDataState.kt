package com.syrino.android.features.profile.models

internal sealed class SupplementalDataState {
    data object Loading : SupplementalDataState()

    data class Error(
        val error: Throwable,
        val onRetry: () -> Unit,
    ) : SupplementalDataState()

    data class Empty(
        val onFetch: () -> Unit,
    ) : SupplementalDataState()

    /**
     * Success holds no payload, unlike Similarities, so loaded data must be read elsewhere.
     */
    data object Success : SupplementalDataState()
}
