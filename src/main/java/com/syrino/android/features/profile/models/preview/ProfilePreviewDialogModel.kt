package com.syrino.android.features.profile.models.preview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.peopleexplorer.services.MembersService
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState

/**
 * State of the profile preview dialog: the member shown and the supplemental data (badges) loaded
 * for it.
 */
class ProfilePreviewDialogModel(
    private val memberService: MembersService
) : ViewModel() {

    class Factory(private val memberService: MembersService) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory makes only this model, handing it the service; any other class throws.
            if (modelClass == ProfilePreviewDialogModel::class.java) {
                return ProfilePreviewDialogModel(memberService) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    var personState by mutableStateOf<PersonState>(PersonState.Empty)

    /**
     * Empty's reload loads the supplemental data of the person it is given.
     */
    var supplementalDataState by mutableStateOf<SupplementalDataState>(SupplementalDataState.Empty(
        onReload = { person -> implHandlePerson(person) }
    ))

    /**
     * The loaded member, or null while loading, after an error, or before any fetch.
     */
    val person: Person?
        get() = (personState as? PersonState.Success)?.person

    /**
     * Loads the member; calls made while a load is running return at once.
     */
    suspend fun fetchPerson(id: Long) {
        // Success and Error both allow a new fetch; only a fetch that is already running is
        // skipped.
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading

        // Suspends until the service answers; the member data is wrapped with Person.create.
        personState = when (val result = memberService.getMember(id)) {
            is SimpleResult.Success -> PersonState.Success(
                person = Person.create(result.data),
                // The preview has no edit screen of its own.
                onEditProfileClick = { }
            )
            is SimpleResult.Failure -> PersonState.Error(
                error = result.error,
                onRetry = { fetchPerson(id) }
            )
        }
    }

    /**
     * Loads the supplemental data of the shown member; one fetch at a time.
     */
    fun implHandlePerson(person: Person) {
        // While a fetch runs, further calls return at once; Success and Error both allow a new
        // fetch.
        if (supplementalDataState is SupplementalDataState.Loading) return
        supplementalDataState = SupplementalDataState.Loading
        person.fetchAllSupplementalData(
            FragmentNavigator.subscriptionHandler,
            { supplementalDataState = SupplementalDataState.Success },
            { error ->
                supplementalDataState = SupplementalDataState.Error(
                    error = error,
                    onRetry = { implHandlePerson(person) }
                )
            }
        )
    }
}
