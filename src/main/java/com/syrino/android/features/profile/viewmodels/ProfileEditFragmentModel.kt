/*
 * Holds the state behind the profile edit screen: loading the user, highlighting a scrolled-to
 * custom field, about-me suggestions, editing custom fields and location, and saving. Construction
 * installs a new custom field pager on the current user. populateUser then moves userState from
 * Empty to Loading and hands off to ActionInvoker. The suggestion, scroll and location result
 * handlers return early unless userState is Success. Edit actions open screens with
 * FragmentNavigator.showFragmentForResult and keep the returned request ids, and saving commits
 * the current user's changes behind a loading dialog.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks3.CommandErrorConsumer
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import features.profile.tasks.ActionInvoker
import features.profile.tasks.CustomFieldPageLoadHandler
import features.profile.tasks.ProfileEditErrorConsumer

class ProfileEditFragmentModel(
    val aboutMeUseCase: GetAboutMeQuestions
) : BaseComposeFragmentModel<ProfileEditFragmentModel>() {

    /**
     * Builds only ProfileEditFragmentModel, passing in the about-me use case; any other requested
     * class throws IllegalArgumentException.
     */
    class Factory(private val aboutMeUseCase: GetAboutMeQuestions)
        : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == ProfileEditFragmentModel::class.java) {
                return ProfileEditFragmentModel(
                    aboutMeUseCase = aboutMeUseCase
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    init {
        // Replaces the current user's custom fields with a pager over public fields that fetches
        // all segments, includes unanswered fields and excludes badges. Its page loads go to a
        // handler bound to the pager and to this model. Kotlin runs init blocks and property
        // initializers in declaration order, so the fields below are still uninitialized when the
        // handler is built.
        User.current().customFields = CustomFieldsPageableModel(
            userId = User.current().id,
            includeBadges = false,
            customFieldVisiblity = CustomFieldVisiblityType.PUBLIC,
            includeOnlyWithResponses = false,
            fetchAllSegments = true
        ).also { it.nextPageLoadStrategy.onPageLoadListener =
            CustomFieldPageLoadHandler(it, this)::invoke  }
    }

    internal var aboutMeInteractionId: Long? = null
    /**
     * Overwritten each time the suggestion screen opens, whether from the first fetch or from a
     * later click.
     */
    var aboutMeQuestionsRequestId = ""

    var customFieldRequestId = ""
        private set
    var customFieldScrollTargetState by mutableStateOf<CustomFieldScrollTargetState?>(null)

    var locationRequestId = ""
        internal set

    val scrollState by mutableStateOf(ScrollState(0))

    /**
     * Empty until populateUser runs.
     */
    var userState by mutableStateOf<UserState>(UserState.Empty)

    fun onAboutMeSuggestionResult(interactionId: Long) {
        // Does nothing unless loaded. Otherwise it puts the current user's introduction text into
        // the about-me field with the cursor at the end and marks generation Complete.
        val userState = userState as? UserState.Success ?: return

        userState.textFieldValues.aboutMeTextFieldValue.value
            .setTextAndPlaceCursorAtEnd(User.current().introductionText)
        this.aboutMeInteractionId = interactionId
        this.userState = userState.copy(generatedAboutMe = GeneratedAboutMeState.Complete)
    }

    internal suspend fun fetchAboutMeQuestions() {
        val userState = userState as? UserState.Success ?: return
        // Shows Loading at once. Every later state is a copy of the snapshot taken here, so
        // userState changes made while the request runs are replaced.
        this.userState = userState.copy(generatedAboutMe = GeneratedAboutMeState.Loading)

        when (val response = aboutMeUseCase()) {
            // A null response is handled as a failure.
            null, is SimpleResult.Failure -> {
                ToastUtil.showError(R.string.something_went_wrong)
                // A failure or a null response shows a toast and restores Default, with this
                // method as its retry action.
                this.userState = userState.copy(generatedAboutMe = GeneratedAboutMeState.Default(this::fetchAboutMeQuestions))
            }
            is SimpleResult.Success -> {
                // The cast throws ClassCastException if the data is of any other type.
                val questions = response.data as AboutMeQuestions
                // The suggestion screen opens right away. The Success state's onClick reopens it
                // with the same questions and replaces the request id.
                aboutMeQuestionsRequestId =
                    FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(questions))
                this.userState = userState.copy(generatedAboutMe =
                    GeneratedAboutMeState.Success(
                        questions = questions,
                        onClick = {
                            aboutMeQuestionsRequestId =
                                FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(questions))
                        }
                    )
                )
            }
        }
    }

    internal fun onCustomFieldClearClicked(field: CustomField) {
        // Clears the answer by storing an empty segment list for this field on the current user.
        User.current().setSelectedSegments(field.id, emptyList())
    }

    internal fun onCustomFieldEditClicked(field: CustomField) {
        // The returned id is kept in customFieldRequestId, which only this class can change.
        customFieldRequestId = FragmentNavigator.showFragmentForResult(CustomFieldsDrilldownFragment.createFor(field))
    }

    internal fun onLocationEditClicked() {
        locationRequestId = FragmentNavigator.showFragmentForResult(LocationDrilldownFragment())
    }

    private suspend fun onScrolledToTarget() {
        // Acts only when loaded and when the scroll target is a custom field with a non-null id.
        val userState = this.userState as? UserState.Success ?: return

        val scrollTarget = userState.scrollTargetState?.scrollTarget as? ProfileEditScrollTarget.CustomField
            ?: return
        // Example: a target for field 42 becomes HIGHLIGHTED(42), and after a 1000 ms delay it is
        // written back as NORMAL. Because the write runs inside coroutineScope, the caller resumes
        // only after it.
        if (scrollTarget.customFieldId != null) {
            // Highlight the targeted custom field, then return it to its normal state
            this.userState = userState.copy(
                scrollTargetState = userState.scrollTargetState.copy(
                    scrollTarget.copy(
                        state = CustomFieldScrollTargetState.HIGHLIGHTED(scrollTarget.customFieldId)
                    )
                )
            )

            coroutineScope {
                delay(1000)
                if (userState.scrollTargetState.scrollTarget == scrollTarget) {
                    this@ProfileEditFragmentModel.userState =
                        userState.copy(
                            scrollTargetState = userState.scrollTargetState.copy(
                                scrollTarget.copy(
                                    state = CustomFieldScrollTargetState.NORMAL
                                )
                            )
                        )
                }
            }
        }

    }

    fun onLocationResult(result: LocationData) {
        // The location is stored on the user even when the screen is not loaded; only the state
        // update below needs Success.
        User.current().setLocationData(result)
        val userState = userState as? UserState.Success ?: return
        // Copies the state with User.current() and a new edit-location callback, leaving the other
        // fields as they were.
        this.userState = userState.copy(
            user = User.current(),
            onEditLocationClicked = { onLocationEditClicked() },
        )
    }

    /**
     * The loading dialog is dismissed on success; on failure the commit error consumer shows the
     * error and closes it.
     */
    fun onSaveProfile(fragment: ProfileEditFragment, onComplete: () -> Unit) {
        LoadingDialog.showDark()
        // Commits the current user's changes through the navigator's subscription handler. On
        // success the dialog closes before onComplete runs.
        User.current().commitChanges(
            FragmentNavigator.subscriptionHandler,
            onSuccess = {
                LoadingDialog.close()
                onComplete()
            },
            onError = CommandErrorConsumer(1)
        )
    }

    fun populateUser(refresh: Boolean, scrollTarget: ProfileEditScrollTarget) {
        // Calls made while userState is Loading do nothing, so a second load cannot start on top
        // of one in progress.
        if (userState is UserState.Loading) return
        userState = UserState.Loading

        // Wraps the target in its own mutable state, with onScrolledToTarget as the callback for
        // when scrolling reaches it.
        val scrollTargetState = mutableStateOf(
            ScrollTargetState(scrollTarget = scrollTarget, onScrolledToTarget = this::onScrolledToTarget)
        )
        val action = ActionInvoker(
            refresh,
            this,
            scrollTargetState,
            scrollTarget
        )
        // With refresh, the user is refreshed first and the action runs from the refresh's success
        // callback, while errors go to ProfileEditErrorConsumer. Without refresh, the action runs
        // immediately.
        if (refresh) {
            User.current().refresh({ action.invoke() }, ProfileEditErrorConsumer(this, refresh, scrollTarget, 0))
        } else {
            action.invoke()
        }
    }
}
