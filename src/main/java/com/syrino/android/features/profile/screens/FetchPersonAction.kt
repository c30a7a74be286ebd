package com.syrino.android.features.profile.screens

/**
 * Fetches the person with the given ID through the fragment's view model.
 */
internal class FetchPersonAction(
    private val fragment: ProfileFragment,
    private val personId: Long
) {
    suspend operator fun invoke() {
        // Suspends until the view model's fetch returns.
        fragment.viewModel.fetchPerson(personId)
    }
}
