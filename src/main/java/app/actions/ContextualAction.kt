/*
 * Packs a UI callback into one Serializable MNAction whose runThrows branches on an integer kind
 * and casts target and argument to the types that branch expects. Kinds 0 through 28 each have
 * their own branch, and any other value falls through to the ConversationMember search branch. A
 * mismatch between kind and the runtime types surfaces as a ClassCastException when the action
 * runs, not when it is built. Several branches only launch a coroutine in the target's scope, so
 * runThrows returns before that work finishes.
 */
package app.actions

import android.content.Intent

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.RefreshConversationCoroutine
import com.syrino.android.features.chat.fragments.RefreshConversationsAction
import com.syrino.android.features.chat.fragments.ShowConversationAction
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager

import java.io.Serializable

import kotlinx.coroutines.launch

import app.midetec.pusher.UserJoinedSpaceNotifier

import app.solmebex.ButtonStateConsumer
import app.auth.signin.DebouncedAction
import app.events.NewCourseworkEventSender

import timber.log.Timber

/**
 * Runs one of several small UI callbacks chosen by [kind]; the types of [target] and [argument] depend on it.
 */
class ContextualAction(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : MNAction, Serializable {

    /**
     * Wraps an existing action for a table of contents screen as kind 1, with the fragment as
     * target and the wrapped action as argument.
     */
    constructor(action: MNAction, fragment: TableOfContentsFragment) : this(fragment, action, 1)


    /**
     * The mapping from kind to types is fixed per branch, so a new use has to pick the kind whose
     * casts match the objects it passes.
     */
    override fun runThrows() {
        when (kind) {
            // Marks the fragment initialized, adds the table of contents body, removes the
            // placeholder only when one was passed (the nullable cast tolerates a null argument),
            // then reveals the content.
            0 -> {
                val fragment = target as TableOfContentsFragment
                fragment.initialized = true
                fragment.addBodyComponent(fragment.tableOfContentsComponent())
                (argument as PlaceholderComponent?)?.let { fragment.removeBodyComponent(it) }
                fragment.showContent(true)
            }
            // The wrapped action always runs first; the seen update happens only for members and
            // completes through TableOfContentsAction kind 1, which clears the new-coursework flag
            // and broadcasts for this space.
            1 -> {
                (argument as MNAction).run()

                val fragment = target as TableOfContentsFragment
                if (fragment.space.isMember) {
                    NetworkPresenter.updateSpaceTableOfContentsSeen(
                        fragment,
                        fragment.space.id,
                        TableOfContentsAction(fragment, 1),
                        CallbackConsumer(2))
                }
            }
            // Drops the event card from the feed before invoking the completion action.
            2 -> {
                Feed.removeCard(target as EventCard)
                MNCallback.safeInvoke(argument as MNAction)
            }
            3 -> {
                (target as AboutMeSuggestionFragment).generating = false
                (argument as ButtonModel).markIdle()
            }
            // Error path: shows the generic error toast, restores the floating button for the
            // currently selected feature, then marks the argument button idle and hides it.
            4 -> {
                ToastUtil.showDefault(R.string.generic_error)
                val fragment = target as SolmeBexFragment
                fragment.updateFloatingActionButton(fragment.selectedFeature)
                (argument as ButtonModel).markIdle()
                (argument as ButtonModel).gone()
            }
            // The notifier runs inside the listener's scope, so runThrows returns without waiting
            // for it.
            5 -> {
                val listener = target as SolmeBexPusherEventListener
                listener.scope.launch(
                    block = { UserJoinedSpaceNotifier(listener, argument as UserJoinedSpaceEventData)() }
                )
            }
            // A blank or whitespace-only term clears the shared search results instead of
            // querying. Either way the badges are rebuilt and filters refreshed, and both lists
            // are marked dirty afterwards.
            6 -> {
                val searchTerm = (target as SearchBarModel).searchTerm

                val fragmentModel = argument as SearchFragmentModel
                if (searchTerm.isNotBlank()) {
                    Timber.d("Refreshing Search Results to reflect current search arguments: $searchTerm, ${fragmentModel.spaceId}")
                    SearchResults.setSearchTermAndSpaceId(searchTerm, fragmentModel.spaceId)
                    fragmentModel.searchResultsModel.notifyDataSetChanged()
                } else {
                    SearchResults.clear()
                }
                fragmentModel.filterAndSortBadgeListModel.setBadges(fragmentModel.buildBadges())
                fragmentModel.refreshFilters()
                fragmentModel.filterAndSortBadgeListModel.markDirty()
                fragmentModel.searchResultsModel.markDirty()
            }
            // Signs out with a ButtonStateConsumer built from the argument button and code 2; kind
            // 12 differs only in target type and code.
            7 -> App.signOut(
                target as SubscriptionHandler,
                ButtonStateConsumer(argument as ButtonModel, 2)
            )
            // Swaps the placeholder for the recycler component and configures its model fully
            // before renderAndPopulate, so the first render already has the adapter and layout
            // manager.
            8 -> {
                val fragment = target as ExternalNetworkCategoryFragment
                fragment.replaceBodyComponent(
                    argument as PlaceholderComponent,
                    arrayOf<BaseComponent<*, *>>(fragment.recyclerComponent)
                )

                fragment.recyclerComponent.model.apply {
                    // Item callbacks from the adapter go back through CallbackDispatcher with the
                    // fragment and code 15.
                    adapter = ExternalNetworkCategoryAdapter(
                        (fragment.viewModel as ExternalNetworkCategoryFragmentModel).categories,
                        MNString.fromStringRes(R.string.select_categories).get(fragment.viewContext),
                        CallbackDispatcher(fragment, 15),
                        fragment.recyclerComponent.recycler
                    )

                    isSwipeToRefreshEnabled = false
                    layoutManager =
                        SmoothScrollLinearLayoutManager(
                            fragment.recyclerComponent.viewContext,
                            RecyclerView.VERTICAL,
                            1
                        )
                }

                fragment.recyclerComponent.renderAndPopulate()
            }
            // The footer's next button is returned to idle before the flow moves on.
            9 -> {
                (target as ExternalOnboardingFooterModel).markNextButtonIdle()
                (argument as ExternalNetworkNameFragmentModel).goForward()
            }
            // The entered text is copied into the shared credentials only when it is a valid email
            // address, so an invalid entry leaves any earlier email unchanged before the
            // forgot-password strategy starts.
            10 -> {
                val fragmentModel = target as ExternalSignInFragmentModel
                val handler = argument as SubscriptionHandler
                if (StringUtil.isValidEmailAddress(fragmentModel.emailField.inputText.get(handler))) {
                    ExternalOnboarding.userCredentials.email =
                        fragmentModel.emailField.inputText.get(handler)
                }

                AppUtil.hideKeyboard()
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
            }
            11 -> {
                (target as ExternalSignUpFragmentModel).validateAndSubmit(argument as MNAction)
            }
            12 -> {
                App.signOut(
                    target as SettingsDeleteAccountFragment,
                    ButtonStateConsumer(argument as ButtonModel, 9)
                )
            }
            // The return intent carries the accepted flag as true and is set before navigation is
            // re-enabled and the full-screen dialog is dismissed.
            13 -> {
                (target as ButtonModel).markIdle()
                val fragment = (argument as StrictPrivacyPopup)
                fragment.enabled = false
                FragmentNavigator.setReturnIntent(Intent().putExtra("Key::accepted_tos", true))
                fragment.canNavigate = true

                FullScreenContainerDialog.dismissIfShowing()
            }
            // Progress comes from the comment's last update time and its predicted completion
            // time, converted with toInt before being assigned to the progress bar.
            14 -> {
                val component = argument as CommentComponent
                (target as ProgressBarModel).currentProgress = getEstimatedVideoProgressInPercent(
                    (component.model as CommentModel).comment.updatedAt,
                    (component.model as CommentModel).comment.predictedCompletionTime
                ).toInt()
            }
            // Runs only when nothing is pending. Pending is set before the callback receives a
            // DebouncedAction over the same debouncer, and this branch does not release it, unlike
            // kind 16.
            15 -> {
                val debouncer = (target as MNDebouncer)
                if (!debouncer.pending) {
                    debouncer.pending = true

                    val action = DebouncedAction(debouncer, 0)
                    (argument as (DebouncedAction) -> Unit).invoke(action)
                }
            }
            // The pending flag is held only while the block runs synchronously; any call that
            // arrives while it is set is ignored.
            16 -> {
                val debouncer = (target as MNDebouncer)
                if (!debouncer.pending) {
                    debouncer.pending = true
                    (argument as () -> Unit).invoke()
                    debouncer.releasePending()
                }
            }
            // Both branches clear the loader; only a non-blank term is stored as the new search
            // argument and triggers a data change. The results model is marked dirty in both
            // cases.
            17 -> {
                val searchTerm = (target as SearchBarModel).searchTerm
                Timber.d("Refreshing Search Results to reflect current search arguments: $searchTerm")

                val fragmentModel = argument as ExternalNetworkSearchFragmentModel
                if (searchTerm.isNotBlank()) {
                    fragmentModel.networksLoader.clear()
                    fragmentModel.networksLoader.searchArgument = searchTerm
                    fragmentModel.resultsModel.notifyDataSetChanged()
                } else {
                    fragmentModel.networksLoader.clear()
                }

                fragmentModel.resultsModel.markDirty()
            }
            // Same pattern as kind 5: the coursework sender is launched in the listener's scope
            // and not awaited.
            18 -> {
                val listener = target as CoursesPusherEventListener
                listener.scope.launch(
                    block = { NewCourseworkEventSender(listener, argument as NewCourseworkEventData).send() }
                )
            }
            // The wrapped action runs before the wallet confirmation step advances; kinds 22 and
            // 23 follow the same order after hiding the keyboard.
            19 -> {
                (target as MNAction).run()
                (argument as ExternalWalletConfirmationModel).goForward()
            }
            20 -> {
                val fragment = target as InviteContactsFragment

                // Case-insensitive substring match on name or phone. For example, the term "Ann"
                // keeps a contact named "Joanne". An empty term keeps every contact, because every
                // string contains the empty string.
                val filteredList = fragment.contactList.filter {
                    it.name.lowercase()
                        .contains((argument as SearchBarModel).searchTerm.lowercase()) ||
                            it.phone.lowercase()
                                .contains((argument as SearchBarModel).searchTerm.lowercase())
                }.toList()

                // The old count is read before the source is replaced, so the removal notice
                // covers the rows that were actually on screen.
                val previousCount = fragment.inviteContactsListAdapter.itemCount
                fragment.inviteContactsListAdapter.updateSource(Contacts.create(ArrayList(filteredList)))
                // Notifies removal of the previously shown list and insertion of the filtered list,
                // which redraws everything instead of diffing it.
                fragment.inviteContactsListAdapter.notifyItemRangeRemoved(0, previousCount)
                fragment.inviteContactsListAdapter.notifyItemRangeInserted(0, filteredList.size)
            }
            // Selects the card's current instance index, reports it to the instance listener, and
            // refreshes the list before the completion action is invoked.
            21 -> {
                (target as RsvpMembersList).apply {
                    this.updateInstance(this.card.getInstanceIndex())
                    MNCallback.safeInvoke(this.instanceIndexListener, this.card.getInstanceIndex())
                }

                (target as RsvpMembersList).refreshList()
                MNCallback.safeInvoke(argument as MNAction)
            }
            22 -> {
                AppUtil.hideKeyboard()
                (target as MNAction).run()
                (argument as ExternalPaidScreeningQuestionsFragmentModel).goForward()
            }
            23 -> {
                AppUtil.hideKeyboard()
                (target as MNAction).run()
                (argument as ExternalPrivateScreeningQuestionsFragmentModel).goForward()
            }
            // The conversation is removed from the shared store before the callback runs, and the
            // store is force-updated afterwards.
            24 -> {
                Conversations.removeConversationById((target as Conversation).id)
                MNCallback.safeInvoke(argument as MNAction)
                Conversations.forceUpdate()
            }
            // Runs the completion callback and closes global loading dialogs before the
            // expired-subscription popup for the given SolmeBex is shown.
            25 -> {
                Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
                MNCallback.safeInvoke(target as MNAction)
                AppUtil.closeGlobalLoadingDialogs()
                FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(argument as SolmeBex))
            }
            // Shows the conversation from a coroutine tied to the detail fragment's lifecycle.
            26 -> {
                val fragment = target as BaseConversationDetailFragment
                fragment.lifecycleScope.launch(
                    block = { ShowConversationAction(argument as Conversation, fragment)() }
                )
            }
            // Mute state is only logged. The refresh is launched in the title component's
            // lifecycle scope, not the fragment's.
            27 -> {
                val fragment = target as BaseConversationDetailFragment

                if (fragment.conversation.isMuted) {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is muted...")
                } else {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is not muted...")
                }

                (argument as TitleComponent).lifecycleScope.launch(
                    block = RefreshConversationsAction(fragment)
                )
            }
            // Mute state is only logged. RefreshConversationCoroutine is started for this
            // conversation with null as its third argument, in the list fragment's lifecycle
            // scope.
            28 -> {
                val conversation = target as Conversation
                if (conversation.isMuted) {
                    Timber.d("Conversation ${conversation.id} is muted...")
                } else {
                    Timber.d("Conversation ${conversation.id} is not muted...")
                }

                val fragment = argument as ConversationListFragment
                fragment.lifecycleScope.launch(
                    block = RefreshConversationCoroutine(fragment, conversation, null)
                )
            }
            else -> {
                (target as ConversationMemberFragment).apply {
                    // Copies the search bar's term into the member list and calls toggleGone(true)
                    // on the avatar bar model.
                    chatStartMembers.searchTerm = (argument as SearchBarModel).searchTerm
                    (avatarBar.model as AvatarBarModel).toggleGone(true)
                }
            }
        }
    }
}
