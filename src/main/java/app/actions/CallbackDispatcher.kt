/*
 * Routes one callback value to one of many screen actions. The constructor fixes a receiver object
 * and an integer case. Each call to acceptThrows casts the receiver, and sometimes the value, to
 * the types that case expects and then runs that case's work. Cases read state from a fragment or
 * model, start network requests or coroutines, or switch views and button states. Several cases
 * pass new coded consumers onward, so later results come back through those objects. An instance
 * keeps nothing between calls beyond its two constructor values, so any guard against repeated
 * calls lives in the receiver's own state, as in case 4.
 */
package app.actions

import androidx.lifecycle.lifecycleScope
import callbacks.SwitchAction
import app.callbacks2.DispatchingConsumer
import app.actions.SettingsSyncCallback
import app.compose.lambdas.ScreenCallback
import app.actions.DelayedRunnable
import app.dispatch2.CodedConsumer
import app.solmebex.ButtonStateConsumer
import app.ui.callbacks.SignUpAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.visible
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.util.ArrayList
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Consumer shared by many screens; [caseIndex] selects which screen action runs on [receiver].
 */
class CallbackDispatcher<T : Any>(val receiver: Any, val caseIndex: Int) : MNConsumer<T>, Serializable {
    /**
     * Dispatches on caseIndex alone. Receiver and value are cast without prior checks, so a case
     * number paired with an object of another type fails with ClassCastException. Cases 0, 5, 7 to
     * 10, 12, 14 to 16, 19 to 22, 25 and 26 ignore value entirely.
     */
    override fun acceptThrows(value: T) {
        when (caseIndex) {
            0 -> {
                // The click value is not used. The video to launch comes from the header video of
                // the fragment's space.
                val presenter = receiver as LockedContentFragment
                Timber.d("Video Link Clicked: %s", presenter.space.headerVideo.url)
                VideoManager.launch(presenter, VideoSource.createFromHeader(presenter.space.headerVideo))
            }
            1 -> {
                // Here value is the consumer that will receive the bundle query results. It is not
                // the data itself.
                val callback = value as MNConsumer<Any>
                val fragment = receiver as AboutSolmeBexFragment
                // The query is limited to the fragment's own space ID, plus the gate types that
                // InternalOnboarding supports.
                val queryOptions = BundleQueryOptions()
                    .withSpaceIds(longArrayOf(fragment.space.id))
                    .withSolmeBexTypes()
                    .withInternalBundles()
                    .withSupportedGateTypes(InternalOnboarding.supportedGateTypes)

                // Both wrappers wrap the same callback and differ only in code, 0 and 1.
                NetworkPresenter.getBundles(
                    fragment,
                    queryOptions,
                    CodedConsumer(0, callback),
                    CodedConsumer(1, callback)
                )
            }
            2 -> {
                // As in case 1, value is the consumer that results are handed to. The codes here
                // are 4 and 5.
                val callback = value as MNConsumer<Any>
                val fragment = receiver as AboutNetworkFragment

                NetworkPresenter.getSpaceAllMembers(
                    fragment,
                    fragment.space.id,
                    1,
                    10,
                    MemberQueryOptions.create("hosts_moderators"),
                    null,
                    null,
                    CodedConsumer(4, callback),
                    CodedConsumer(5, callback)
                )
            }
            3 -> {
                (receiver as EventCard).feedData.post = value as EventData
            }
            // Replaces the card's post with the incoming EventData. Value must be an EventData.
            4 -> {
                val model = value as ButtonModel
                val fragment = receiver as AboutMeSuggestionFragment

                // Returns at once while a generation is already running, so repeated taps do not
                // start a second save.
                if (fragment.generating) {
                    return
                }
                // The flag and the busy button are set before any input is read, so a tap during
                // the collection below is already rejected.
                fragment.generating = true
                model.markBusy()

                AppUtil.hideKeyboard(fragment.rootView)
                val onComplete = ContextualAction(fragment, model, 3)
                val questions = fragment.questions
                // Clears old answers first, so an answer removed from a field does not survive
                // from an earlier run.
                questions.clearAllAnswers()
                // Each question component must be an EditComponent. Its dataTag string is the
                // answer key and its current input text is the answer.
                for (component in fragment.questionComponents) {
                    val editComponent = component as EditComponent
                    val editModel = editComponent.model
                    questions.setAnswer(editModel.dataTag as String, editModel.inputText.get(fragment))
                }

                // Runs the save in the fragment's lifecycle scope. onComplete carries the fragment
                // and the busy button model into that work.
                fragment.lifecycleScope.launch {
                    AboutMeSaveTask(fragment, onComplete)
                }
            }
            // Only stops the feed's refresh indicator. Value is ignored.
            5 -> {
                (receiver as FeedComposite).recyclerComponent.toggleRecyclerRefreshing(false)
            }
            6 -> {
                val component = receiver as ExternalOnboardingFooterComponent
                // When value is true, the fade is set up before the layout is made visible, and
                // the fade-in starts only after it is visible.
                if (value as Boolean) {
                    AnimationHelper.fadeInSetup(component.binding.actionButtonLayout)
                    component.binding.actionButtonLayout.visible()
                    AnimationHelper.fadeIn(component.binding.actionButtonLayout)
                } else {
                    // Hiding and showing both act on the whole button layout.
                    AnimationHelper.fadeOut(component.binding.actionButtonLayout)
                }
            }
            7 -> {
                val fragment = receiver as AiChatCompletionFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userPrompt = fragment.userInputModel.inputText.get(fragment)
                // toIntOrNull yields null for blank or non-numeric text, so "abc" passes null
                // rather than failing. "200" passes 200.
                val maxCharsStr = fragment.maxTokensModel.inputText.get(fragment)
                val maxChars = maxCharsStr.toIntOrNull()
                fragment.scope.launch {
                    AiChatCompletionTask(fragment, systemPrompt, userPrompt, maxChars)
                }
            }
            8 -> {
                val fragment = receiver as AiChatCompletionItemsFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userPrompt = fragment.userInputModel.inputText.get(fragment)
                val numItemsStr = fragment.itemCountModel.inputText.get(fragment)
                // Blank or non-numeric item counts fall back to 5. The per-item limit below stays
                // null in the same case.
                val numItems = numItemsStr.toIntOrNull() ?: 5
                val maxCharsStr = fragment.maxTokensPerItemModel.inputText.get(fragment)
                val maxChars = maxCharsStr.toIntOrNull()
                fragment.scope.launch {
                    AiChatItemsTask(fragment, systemPrompt, userPrompt, numItems, maxChars)
                }
            }
            9 -> {
                // Takes only the two prompts and no numeric limits.
                val fragment = receiver as AiChatCompletionYesNoFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userPrompt = fragment.userInputModel.inputText.get(fragment)
                fragment.scope.launch {
                    AiChatYesNoTask(fragment, systemPrompt, userPrompt)
                }
            }
            // Stops the collection's refresh indicator, like case 5 but on a different receiver.
            10 -> {
                (receiver as SolmeBexCollectionFragment).recycler.toggleRecyclerRefreshing(false)
            }
            11 -> {
                val badgeModel = value as BadgeModel
                val fragment = receiver as SearchFragment
                // Only the "sort" and "space_filter" tags do anything. Other tags, or a missing
                // handler, leave the click with no effect.
                when(badgeModel.tag) {
                    "sort" -> {
                        fragment.searchModel.onSortClickedHandler?.accept(badgeModel)
                    }
                    "space_filter" -> {
                        fragment.searchModel.onSpaceFilterClickedHandler?.accept(badgeModel)
                    }
                }
            }
            12 -> {
                // Here the receiver is a list, not a screen. Each element must be an
                // ActionWithTitle and is added in list order. An empty list still shows the
                // dialog, with no actions.
                val dialogBuilder = SmallDialogBuilder()
                for (action in receiver as ArrayList<*>) {
                    dialogBuilder.addAction(action as ActionWithTitle)
                }
                dialogBuilder.show()
            }
            13 -> {
                // The analytics event is sent before the search term changes.
                LegacyAnalytics.sendEvent(
                    "hashtag_search_suggestion_click",
                    "click",
                    "search_suggestions_dropdown",
                    "search"
                )
                val model = receiver as SearchFragmentModel
                // The chosen suggestion replaces the search term. markDirty then flags the search
                // bar model as changed.
                model.searchBarModel.searchTerm = value as String
                model.searchBarModel.markDirty()
            }
            // Moves the onboarding strategy one step forward. Value is ignored.
            14 -> {
                (receiver as ExternalAlertNetworkListSentFragmentModel).strategy.goForward()
            }
            15 -> {
                val fragment = receiver as ExternalNetworkCategoryFragment
                val model = (fragment.viewModel as ExternalNetworkCategoryFragmentModel).footerModel
                // Does nothing when the footer model is null.
                if (model != null) {
                    // The footer button reads Next if at least one category is selected and Skip
                    // otherwise. For example, 0 of 3 selected gives Skip, and 1 of 3 gives Next.
                    if ((fragment.viewModel as ExternalNetworkCategoryFragmentModel).categories.any { it.isSelected }) {
                        model.setNextButtonAsNext()
                    } else {
                        model.setNextButtonAsSkip()
                    }
                    model.markDirty()
                }
            }
            16 -> {
                // The keyboard is hidden before moving forward.
                Timber.d("Next Button Clicked")
                AppUtil.hideKeyboard()
                (receiver as ExternalNetworkCategoryFragmentModel).goForward()
            }
            17 -> {
                val fragment = receiver as ExternalNetworkListPromptFragment
                // true removes the footer component. false inserts it again at index 0.
                if (value as Boolean) {
                    fragment.removeFooterComponent(fragment.footerComponent)
                } else {
                    fragment.addFooterComponent(0, fragment.footerComponent)
                }
            }
            18 -> {
                // Logs the error message, shows it in a dialog, and then puts the Next button back
                // into its idle state.
                val error = value as CommandError
                Timber.e("Continue Onboarding Failed: %s", error.message)
                DialogUtil.showError(error)
                (receiver as ExternalOnboardingFooterModel).markNextButtonIdle()
            }
            19 -> {
                // After a refresh, the receiver starts the MEMBERSHIP_STATUS onboarding strategy.
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                (receiver as ExternalNonpaidPlanBuyFragmentModel).beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            20 -> {
                val fragment = receiver as ExternalRaiseCurtainFragment
                (fragment.spinnerComponent.model as FancySpinnerModel).transition()
                fragment.runWithDelay(DelayedRunnable(fragment, 9), 2000L)
            }
            21 -> {
                // Passes the fragment itself to the permission check.
                Timber.d("Requesting Location Permission")
                val fragment = receiver as ExternalShareLocationFragment
                (fragment.viewModel as ExternalShareLocationFragmentModel).checkLocationPermission(
                    fragment
                )
            }
            // Asks the fragment's view model to relaunch the app. Value is ignored.
            22 -> {
                (receiver as ExternalSignBackInFragment).viewModel.relaunchApp()
            }
            23 -> {
                // Here value is an open flag. true hides the container model and false shows it
                // again.
                val isOpen = value as Boolean
                (receiver as ExternalSignInFragment).containerComponent?.model?.let {
                    if (isOpen) {
                        it.gone()
                    } else {
                        it.show()
                    }
                }
            }
            24 -> {
                // Same open flag as case 23, applied to the informer container of the sign-up
                // fragment.
                val isOpen = value as Boolean
                val fragment = receiver as ExternalSignUpFragment
                if (isOpen) {
                    fragment.informerContainerComponent!!.model.gone()
                } else {
                    fragment.informerContainerComponent!!.model.show()
                }
            }
            25 -> {
                // Validates and submits the sign-up form, handing over a SignUpAction that carries
                // the model with code 0.
                val model = receiver as ExternalSignUpFragmentModel
                model.validateAndSubmit(SignUpAction(model, 0))
            }
            // Forwards a tap on the settings title to the fragment.
            26 -> {
                (receiver as BaseSettingsFragment<*>).onTitleTextClicked()
            }
            27 -> {
                val model = value as ButtonModel
                // The button is marked busy before either request starts.
                model.markBusy()
                val popup = receiver as MigrationAuthorizationPopup
                // migrationFlag picks the request. When it is true, a verification email is sent.
                // Otherwise the imported subscriptions are finalized. Each path gets its own pair
                // of button consumers: codes 4 and 5, or 6 and 7.
                if (popup.migrationFlag) {
                    NetworkPresenter.sendImportedSubscriptionsVerificationEmail(
                        popup,
                        ButtonStateConsumer(model, 4),
                        ButtonStateConsumer(model, 5)
                    )
                } else {
                    NetworkPresenter.finalizeImportedSubscriptions(
                        popup,
                        onSuccess = ButtonStateConsumer(model, 6),
                        onError = ButtonStateConsumer(model, 7)
                    )
                }
            }
            28 -> {
                // The sync button shows busy while the session synchronizes. SettingsSyncCallback
                // receives the same model with code 0.
                val syncModel = value as NavigationButtonModel
                syncModel.markBusy()

                AppSession.synchronize(receiver as SettingsAccountFragment, SettingsSyncCallback(syncModel, 0))
            }
            else -> {
                // Any caseIndex outside 0 to 28, including negative ones, lands here. Value must
                // be a SettingsSwitchModel, and its toggled state becomes the user's GIF autoplay
                // setting.
                val model = value as SettingsSwitchModel
                val autoPlay = model.toggled
                User.current().toggleGifAutoplay(autoPlay, true)
                // One ScreenCallback with code 23 is shared by both consumers passed to
                // commitChanges. One is wrapped in SwitchAction with code 16 and the other in
                // DispatchingConsumer with code 0.
                val callback = ScreenCallback(23)
                User.current()
                    .commitChanges(MBApplication.getMainActivity(), SwitchAction(callback, 16),
                        DispatchingConsumer(callback, 0)
                    )
            }
        }
    }

}
