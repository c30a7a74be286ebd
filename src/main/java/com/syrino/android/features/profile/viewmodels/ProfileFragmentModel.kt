/*
 * Backs a profile screen with Compose-observable state for one person, their supplemental data,
 * similarities, the follow button and whether private chat is allowed. fetchPerson is the entry
 * point: it loads the profile, then derives the follow button and chat flag from the result. The
 * load methods skip a call while their own state is Loading, and their Error states carry retry
 * closures that call the same method again. Follow and unfollow actions first reconcile the button
 * with the current user's follow list. Realtime chat events and user updates change the loaded
 * person in place and then recompute the dependent state.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.features.peopleexplorer.services.MembersService
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import features.profile.tasks.FollowSuccessCallback
import features.profile.tasks.ProfileFollowErrorConsumer
import features.profile.tasks.UnfollowDialogContent
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

import kotlinx.coroutines.CompletableDeferred

class ProfileFragmentModel(
    private val memberService: MembersService
) : BaseComposeFragmentModel<ProfileFragmentModel>() {

    /**
     * Holds the id returned by FragmentNavigator.showFragmentForResult when the edit screen is
     * opened, and stays null until then; only code in the same module can set it.
     */
    var profileEditRequestId: String? = null
        internal set
    /**
     * Scroll position and toolbar collapse are kept in the model rather than the composable, so
     * the UI reads the same objects each time it is rebuilt.
     */
    val scrollState = ScrollState(initial = 0)
    val collapsingToolbarState = CollapsingToolbarLayoutState(
        initialToolbarState = CollapsingToolbarState()
    )

    // === STATES ===
    var personState by mutableStateOf<PersonState>(PersonState.Empty)

    /**
     * The initial Empty state already carries a reload callback, so the UI can start the first
     * load once it has a person.
     */
    var supplementalDataState by mutableStateOf<SupplementalDataState>(SupplementalDataState.Empty(
        onReload = { person -> loadSupplementalData(person) }
    ))

    var similaritiesState by mutableStateOf<SimilaritiesState>(SimilaritiesState.Empty(
        onReload = { person -> loadSimilarities(person) }
    ))

    var followButtonState by mutableStateOf<FollowButtonState>(FollowButtonState.Loading)

    var isPrivateChatEnabled by mutableStateOf(false)

    private fun onEditProfileClicked(target: ProfileEditScrollTarget) {
        profileEditRequestId = FragmentNavigator.showFragmentForResult(ProfileEditFragment.create(target, false))
    }

    fun loadSimilarities(person: Person) {
        // A call made while a fetch is in flight is dropped, while Empty, Success and Error all
        // allow a new fetch; the retry closure from Error relies on this.
        if (similaritiesState is SimilaritiesState.Loading) return
        similaritiesState = SimilaritiesState.Loading
        // Each callback replaces the whole state, and the error state's retry reuses the same
        // person.
        person.fetchSimilarities(
            FragmentNavigator.subscriptionHandler,
            { similarities -> similaritiesState = SimilaritiesState.Success(similarities) },
            { error ->
                similaritiesState = SimilaritiesState.Error(
                    error = error,
                    onRetry = { loadSimilarities(person) }
                )
            }
        )
    }

    fun loadSupplementalData(person: Person) {
        if (supplementalDataState is SupplementalDataState.Loading) return
        supplementalDataState = SupplementalDataState.Loading
        person.fetchAllSupplementalData(
            FragmentNavigator.subscriptionHandler,
            { supplementalDataState = SupplementalDataState.Success },
            { error ->
                supplementalDataState = SupplementalDataState.Error(
                    error = error,
                    onRetry = { loadSupplementalData(person) }
                )
            }
        )
    }

    fun followPerson(person: Person) {
        // Reconciling first means a stale NotFollowing button cannot send a second follow; if the
        // state is already Loading, the check below also returns, so repeated taps during a
        // request do nothing.
        refreshFollowState(person)
        if (followButtonState !is FollowButtonState.NotFollowing) return

        followButtonState = FollowButtonState.Loading
        NetworkPresenter.followUser(
            null,
            person.id,
            FollowSuccessCallback(0, person, this),
            ProfileFollowErrorConsumer(2, person, this)
        )
    }

    // The current user is refreshed in place; any other member is loaded through the members service.
    suspend fun fetchPerson(id: Long) {
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading

        // User.current().refresh reports through callbacks, so the CompletableDeferred turns them
        // into a single suspending result; the coroutine waits at await until one of the callbacks
        // completes it.
        val result = if (User.current().id == id) {
            val deferred = CompletableDeferred<SimpleResult<Person, CommandError>>()
            User.current().refresh(
                onSuccess = { deferred.complete(SimpleResult.Success(User.current().toPerson())) },
                onError = { error -> deferred.complete(SimpleResult.Failure(error)) }
            )

            deferred.await()
        } else {
            // The member service result is converted to a Person, and its error is passed on
            // unchanged.
            when (val result = memberService.getMember(id)) {
                is SimpleResult.Success -> SimpleResult.Success(Person.create(result.data))
                is SimpleResult.Failure -> SimpleResult.Failure(result.error)
            }
        }

        // On failure the Error state's retry calls fetchPerson again with the same id, and the
        // Loading guard above lets it run.
        when (result) {
            is SimpleResult.Success -> {
                val personEntity = result.data
                personState = PersonState.Success(
                    person = personEntity,
                    onEditProfileClick = ::onEditProfileClicked
                )
                // On the user's own profile the follow button state is not assigned, so it keeps
                // whatever value it had.
                if (!personEntity.isCurrentUser()) {
                    followButtonState = when {
                        // For example, if id 42 is in the current user's follow list, the button
                        // shows Following and a tap asks for unfollow confirmation; otherwise a
                        // tap follows.
                        User.current().hasFollowedMember(personEntity.id) -> FollowButtonState.Following(
                            onClick = { confirmUnfollow(personEntity) }
                        )

                        else -> FollowButtonState.NotFollowing(
                            onClick = { followPerson(personEntity) }
                        )
                    }
                }

                // Set for every successfully loaded person, including the current user.
                isPrivateChatEnabled = personEntity.canChatWithCurrentUser()
            }
            is SimpleResult.Failure -> personState = PersonState.Error(
                error = result.error,
                onRetry = { fetchPerson(id) }
            )
        }
    }

    // Brings the button state and follower count in line with the current user's follow list.
    fun refreshFollowState(person: Person) {
        // The follower count is corrected by one locally, so a Following button for a person with
        // 10 followers who is no longer in the list becomes NotFollowing with 9. Loading is left
        // alone so an in-flight request is not overwritten.
        when (followButtonState) {
            is FollowButtonState.Following -> {
                if (!User.current().hasFollowedMember(person.id)) {
                    person.followers -= 1
                    followButtonState = FollowButtonState.NotFollowing { followPerson(person) }
                }
            }
            FollowButtonState.Loading -> Unit
            is FollowButtonState.NotFollowing -> {
                if (User.current().hasFollowedMember(person.id)) {
                    person.followers += 1
                    followButtonState = FollowButtonState.Following { confirmUnfollow(person) }
                }
            }
        }
    }

    /**
     * Returns null unless the profile has loaded successfully.
     */
    fun getPerson(): Person? {
        return (personState as? PersonState.Success)?.person
    }

    fun confirmUnfollow(person: Person) {
        refreshFollowState(person)
        // The confirmation dialog appears only if the reconciled state is still Following.
        if (followButtonState !is FollowButtonState.Following) return
        SmallDialog(
            content = { UnfollowDialogContent(this@ProfileFragmentModel, person) }
        ).show()
    }

    fun handleChatRealtime(event: ToggleMemberPrivateChatEvent) {
        // Member-specific events are ignored unless they target the displayed person; a missing
        // person turns off chat through the null-to-false comparison.
        if (getPerson()?.id != event.userId) return
        getPerson()?.handlePrivateChatRealtime(event)
        isPrivateChatEnabled = getPerson()?.canChatWithCurrentUser() == true
    }

    fun onUserUpdated() {
        (personState as? PersonState.Success)?.let {
            // The person is mutated in place, and reassigning a copy of the state is what
            // publishes the change to readers of personState.
            it.person.updateFromCurrentUser()
            personState = it.copy(
                person = it.person,
                onEditProfileClick = { target -> onEditProfileClicked(target) }
            )
        }
    }

    /**
     * Unlike the member event, this applies to any loaded person without an id check.
     */
    fun handleChatRealtime(event: TogglePrivateChatEvent) {
        getPerson()?.handlePrivateChatRealtime(event)
        isPrivateChatEnabled = getPerson()?.canChatWithCurrentUser() == true
    }

    class Factory(
        private val memberService: MembersService
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this model class is supported; any other requested class throws.
            if (modelClass == ProfileFragmentModel::class.java) {
                return ProfileFragmentModel(memberService) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
