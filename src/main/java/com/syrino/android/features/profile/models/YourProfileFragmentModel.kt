package com.syrino.android.features.profile.models

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.spaces.creation.DispatchLambda
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CompletableDeferred

/**
 * State of the current user's own profile: the user as a person, refreshed from the server, and
 * the supplemental data (badges, gamification) loaded for it.
 */
class YourProfileFragmentModel : BaseComposeFragmentModel<YourProfileFragmentModel>()
{
    class Factory : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T
        {
            if (modelClass == YourProfileFragmentModel::class.java)
            {
                return YourProfileFragmentModel() as T
            }
            // The factory makes only this model; any other class throws.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    /**
     * The id the edit screen's result comes back under.
     */
    var profileEditRequestId: String? = null
        private set

    /**
     * Lives in the ViewModel, so the scroll position outlasts the fragment's view.
     */
    val scrollState = ScrollState(initial = 0)

    var personState by mutableStateOf<PersonState>(PersonState.Empty)

    /**
     * The Empty state reloads for the person already shown, if any.
     */
    var supplementalDataState by mutableStateOf<SupplementalDataState>(SupplementalDataState.Empty(
        onReload = { DispatchLambda(this, 13).invoke() }
    ))

    /**
     * The loaded user, or null while loading, after an error, or before any fetch.
     */
    val person: Person?
        get() = (personState as? PersonState.Success)?.person

    private fun onEditProfileClicked(target: ProfileEditScrollTarget)
    {
        // The request id is kept so that the edit screen's result can be matched when it comes
        // back.
        profileEditRequestId = FragmentNavigator.showFragmentForResult(ProfileEditFragment.create(target, false))
    }

    /**
     * Refreshes the current user; calls made while a refresh runs return at once.
     */
    suspend fun fetchPerson(id: Long)
    {
        // Success and Error both allow a new fetch; only a fetch that is already running is
        // skipped.
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading

        // Turns the callback-based refresh into a suspend call: this coroutine waits until one of
        // the two callbacks completes the deferred.
        val deferred = CompletableDeferred<SimpleResult<Person, CommandError>>()
        User.current().refresh(
            onSuccess = { deferred.complete(SimpleResult.Success(User.current().toPerson())) },
            onError = { error -> deferred.complete(SimpleResult.Failure(error)) }
        )

        personState = when (val result = deferred.await())
        {
            is SimpleResult.Success -> PersonState.Success(
                person = result.data,
                onEditProfileClick = ::onEditProfileClicked
            )
            is SimpleResult.Failure -> PersonState.Error(
                error = result.error,
                onRetry = { fetchPerson(id) }
            )
        }
    }

    /**
     * Loads the supplemental data of [person]; one load at a time.
     */
    fun handlePerson(person: Person)
    {
        // While a load runs, further calls return at once; Success and Error both allow a new
        // load.
        if (supplementalDataState is SupplementalDataState.Loading) return
        supplementalDataState = SupplementalDataState.Loading
        // The state is only set from these callbacks, so it stays Loading until one of them runs.
        person.fetchAllSupplementalData(
            FragmentNavigator.subscriptionHandler,
            { supplementalDataState = SupplementalDataState.Success },
            { error ->
                supplementalDataState = SupplementalDataState.Error(
                    error = error,
                    onRetry = { handlePerson(person) }
                )
            }
        )
    }
}
