/*
 * Runs one of thirty callback bodies, chosen by the integer `selector` fixed at construction (0 to
 * 28, with every other value going to a default branch), whenever a value is delivered through the
 * MNConsumer interface. Each body casts `receiver`, `argument` and the delivered value to the
 * types that branch expects. It then updates a UI model, fragment, conversation, credential or
 * onboarding object, and often hands control on to a callback held in `argument`. The dispatcher
 * keeps no mutable state of its own, so the same instance can be invoked repeatedly. Whoever
 * constructs it must pair each selector with matching receiver and argument types, or the casts
 * throw ClassCastException out of acceptThrows. Because it implements Serializable, whether an
 * instance can be serialized depends on the runtime types of `receiver` and `argument`.
 */
package app.dispatch5

import app.actions.ContextualAction
import app.callbacks2.ButtonIdleAction
import app.chat.ConversationAction
import app.chat.ChatMessageEventConsumer
import app.compose.lambdas2.CallbackNotifier
import app.delay.ActionBiConsumer
import app.solmebex.ButtonStateConsumer
import app.onboarding.listeners.CameraLaunchCallback
import app.session.flow.UserDataAction

import androidx.lifecycle.lifecycleScope

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationDetailAction
import com.syrino.android.features.chat.fragments.ConversationEventConsumer
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistModel
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.features.talrinor.models.data.TalriNor
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import kotlinx.coroutines.launch

import timber.log.Timber

import java.io.Serializable

/**
 * Consumer shared by several screens; [selector] picks which callback body runs
 * with the captured [receiver] and [argument].
 */
class CallbackDispatcher2(
    val receiver: Any?,
    val argument: Any?,
    val selector: Int
) : MNConsumer<Any>, Serializable {
    /**
     * Declared to throw, so cast failures or exceptions from the called code reach the caller
     * unchanged. The meaning and type of `value` differ per branch: a device, a flag, a space, a
     * page of results, a menu choice string or an error.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(value: Any) {
        // Each branch is wrapped in run only to form a block; its result is discarded. Selectors
        // outside 0 to 28, including negative ones, all reach the else branch.
        when(selector) {
            0 -> run {
                value as MediaDevice
                val composite = receiver as LiveBroadcastMediaSetupComposite
                val dropdownModel = argument as DropdownModel<*>
                // The camera is read from the dropdown's current selection rather than from
                // `value`. A nullable cast is used, so a cleared dropdown stores null.
                composite.model.selectedCamera = dropdownModel.selectedItem as MediaDevice?
                val model = composite.model
                // The default mirroring depends on which way the camera faces. Front defaults to
                // true and back to false. Any other type, or a null selection through the safe
                // call, yields false without reading preferences. Example: a front camera with no
                // stored preference gives true.
                model.isCameraMirrored = when (((dropdownModel.selectedItem as MediaDevice?)?.type)) {
                    MediaDeviceType.VIDEO_FRONT_CAMERA -> {
                        // A stored user preference for the front camera overrides the true
                        // default.
                        val boolValue = SharedPrefUtil.getBoolean(
                            SharedPrefsConfig.liveFrontCameraMirroringEnabledKey,
                            true
                        )
                        boolValue
                    }
                    MediaDeviceType.VIDEO_BACK_CAMERA -> {
                        // A stored user preference for the back camera overrides the false
                        // default.
                        val boolValue = SharedPrefUtil.getBoolean(
                            SharedPrefsConfig.liveBackCameraMirroringEnabledKey,
                            false
                        )
                        boolValue
                    }
                    else -> false
                }
                // The checkbox is updated only after the model flag is set, so it receives the
                // value just computed, and it is then marked dirty.
                composite.cameraMirrorCheckBox.model.run {
                    toggleChecked(composite.model.isCameraMirrored)
                    markDirty()
                }
            }
            1 -> run {
                // Only a granted result (true) removes the permission; on false, nothing changes
                // and updateState is not called.
                if ((value as Boolean)) {
                    (receiver as PermissionsRequestComposite).run {
                        // The permission to drop comes from `argument`, not from `value`.
                        // updateState runs after the removal, so it sees the reduced pending set.
                        pendingPermissions.remove(argument as DevicePermissionHandler.Permission)
                        updateState()
                    }
                }
            }
            2 -> run {
                // `value` is ignored here. A CallbackNotifier built from the photo model and the
                // stacked avatar model is passed through a new MNDebouncer, and the resulting
                // action is run immediately.
                MNDebouncer().debouncedAction(
                    CallbackNotifier(
                        receiver as ExternalProfilePhotoFragmentModel,
                        argument as StackedAvatarModel,
                        28
                    )::run
                ).run()
            }
            3 -> run {
                // The button press toggles: with the default avatar it opens the camera, otherwise
                // it deletes the current photo.
                val button = value as ButtonModel
                if (User.current().isDefaultAvatar) {
                    (receiver as ExternalProfilePhotoFragmentModel)
                            .launchProfilePhotoCamera(
                                    true,
                                    CameraLaunchCallback(receiver, 1)
                            )
                } else {
                    // Order inside the user scope: clear the avatar, mark the button busy, then
                    // commit with the subscription handler from `argument` and two callbacks built
                    // around the same button. The preview reset and footer updates below run in
                    // this same call, not inside those callbacks.
                    User.current().run {
                        clearAvatar()
                        button.markBusy()
                        commitChanges(
                                argument as SubscriptionHandler,
                            ButtonIdleAction(button, 3),
                            ButtonStateConsumer(button, 12)
                        )
                        // After deletion, the preview is reset, the button text switches with
                        // `true`, and the footer's next button becomes a skip. The footer calls
                        // are skipped when footerModel is null.
                        ExternalProfilePhotoFragmentModel.resetPhotoPreview((receiver as ExternalProfilePhotoFragmentModel).profilePhotoImage)
                        (receiver as ExternalProfilePhotoFragmentModel).updateAddDeleteProfilePhotoButtonText(
                            button,
                            true
                        )
                        (receiver as ExternalProfilePhotoFragmentModel).footerModel?.setNextButtonAsSkip()
                        (receiver as ExternalProfilePhotoFragmentModel).footerModel?.markDirty()
                    }
                }
                // Runs on both the camera path and the delete path, so the button is redrawn
                // either way.
                button.markDirty()
            }
            4 -> run {
                EventMessageAllPopup.also {
                    (receiver as EventMessageAllPopup).run {
                        // The refreshing flag is cleared and the freshly delivered space is stored
                        // before the checkbox for the captured response is reconfigured with
                        // `false`.
                        spaceRefreshing = false
                        space = value as OwnableSpace
                        configureResponseCheckbox(argument as RsvpResponse, false)
                    }
                }
            }
            5 -> run {
                RsvpMembersFragment.also {
                    // The loading dialog closes first. All four response lists are then requested
                    // for the same delivered space, and only after that is the completion action
                    // from `argument` invoked.
                    LoadingDialog.close()
                    (receiver as RsvpMembersFragment).run {
                        fetchForSpace((value as OwnableSpace), RsvpResponse.YES)
                        fetchForSpace((value as OwnableSpace), RsvpResponse.MAYBE)
                        fetchForSpace((value as OwnableSpace), RsvpResponse.NO)
                        fetchForSpace((value as OwnableSpace), RsvpResponse.NONE)
                    }
                    MNCallback.safeInvoke(argument as MNAction)
                }
            }
            6 -> run {
                RsvpMembersFragment.also {
                    // Here `value` is an instance id string. Every response except the one
                    // captured in `receiver` is fetched. Example: receiver MAYBE fetches YES, NO
                    // and NONE.
                    arrayOf(RsvpResponse.YES, RsvpResponse.MAYBE, RsvpResponse.NO, RsvpResponse.NONE).forEach { responseType ->
                        if (responseType != receiver as RsvpResponse) {
                            (argument as RsvpMembersFragment).fetchForInstance((value as String), responseType)
                        }
                    }
                }
            }
            7 -> run {
                RsvpMembersList.also {
                    (receiver as RsvpMembersList).run {
                        // Any non-empty page keeps pagination going, and an empty page stops it.
                        // Example: a page of 0 members sets hasMorePages to false.
                        hasMorePages = !(value as List<*>).isEmpty()
                        refreshRequested = false
                        refreshHeaderLink()
                    }
                    // The same page is forwarded to the consumer only after the list state and
                    // header link are updated.
                    MNCallback.safeInvoke(argument as MNConsumer<Any?>, value)
                }
            }
            8 -> run {
                RsvpMembersList.also {
                    (receiver as RsvpMembersList).run {
                        value as MemberListComponent
                        // When a different member is expanded, the previously expanded row is
                        // refreshed first, then the new one. Tapping the already expanded member
                        // refreshes just that row once. The comparison uses equals.
                        if (expandedMember != (argument as MemberData)) {
                            notifyItemChanged(expandedMember)
                        }
                        expandedMember = argument as MemberData
                        notifyItemChanged(expandedMember)
                    }
                }
            }
            9 -> run {
                Conversation.also {
                    receiver as ChatMessageEventConsumer<Any>
                    // The delivered message is re-wrapped in a new payload that keeps the
                    // isNewMessage flag of the captured payload.
                    receiver.accept(ChatMessagePayload((argument as ChatMessagePayload).isNewMessage, value as ChatMessageData)) }
            }
            10 -> run {
                // All logic lives in handleConversationRefreshed; this branch only supplies the
                // three casts.
                Conversation.handleConversationRefreshed(receiver as Conversation, argument as MNConsumer<Boolean>, value as ConversationData)
            }
            11 -> run {
                Conversation.also {
                    // Each call builds a conversation with fresh message and starter use cases.
                    // goToMessageData is set before the conversation is registered and handed to
                    // the consumer, so both see it.
                    Conversation.create(
                        value as ConversationData,
                        GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                        GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
                    ).apply {
                        goToMessageData = receiver as Conversation.GoToMessageData
                    }.also {
                        Conversations.registerConversation(it)
                        (argument as MNConsumer<Any?>).accept(it)
                    }
                }
            }
            12 -> run {
                PostChecklistComponent.also {
                    (receiver as PostChecklistComponent).checkItem()
                    // The checklist item is checked before navigation. The post is selected by the
                    // id from the captured model, with a spinner and a logging error handler, and
                    // go() starts the request.
                    ContentController.selectPostId((argument as PostChecklistModel).post.postData.id).withSpinner(true)
                        .withLoggingErrorHandler().go()
                }
            }
            13 -> run {
                SuggestionChecklistComponent.also {
                    (receiver as SuggestionChecklistComponent).checkItem()
                    // The item is checked first, then the suggestion's action URL is passed to the
                    // deep link handler with the flags true and false.
                    DeepLinkManager.handleLink((argument as SuggestionChecklistModel).suggestion.actionUrl, true, false)
                }
            }
            14 -> run {
                // On success only the user data action runs. On failure the result is logged and
                // passed to the consumer instead. Each outcome triggers exactly one of the two
                // callbacks.
                if ((value as AppSessionResult).isSuccess) {
                    (receiver as UserDataAction).run()
                } else {
                    Timber.w("Failed to refresh network. Not attempting user refresh.")
                    MNCallback.safeInvoke(argument as MNConsumer<Any?>, value)
                }
            }
            15 -> run {
                AppSession.also {
                    Timber.d("Google Authorization Successful")
                    (receiver as ExternalUserCredentials).apply {
                        clearEmail()
                        clearPassword()
                        clearMobileUserAccessToken()
                        clearExternalCredentials()
                        setGoogleCredential(value as String)
                    }
                    MNCallback.safeInvoke(argument as MNAction)
                }
            }
            16 -> run {
                AppSession.also {
                    // The token string from the captured token data and the delivered user data
                    // are passed together to the two-argument consumer.
                    MNCallback.safeInvoke((receiver as ActionBiConsumer), (argument as UserTokenData).tokenString, (value as UserData))
                }
            }
            17 -> run {
                // All appending logic lives in appendFetched; this branch only casts its three
                // inputs.
                TalriNor.appendFetched(receiver as TalriNor, argument as MNConsumer<Int>, (value as TalriNorData))
            }
            18 -> run {
                (receiver as InternalMembershipStatus).run {
                    // statusData is stored first because every check below reads it. Each path
                    // ends by setting or computing `problem` and passing it to the consumer in
                    // `argument`.
                    statusData = value as InternalMembershipStatusData
                    when {
                        // An empty status means there is no existing membership, so a new
                        // onboarding session starts.
                        statusData.isEmpty() -> {
                            problem = InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION
                            (argument as MNConsumer<Any?>).accept(problem)
                        }
                        // Only a plan id equal to the plan in the onboarding payment info is
                        // examined further; any other id falls to the else branch.
                        statusData.planId == InternalOnboarding.paymentInfo.plan.id -> {
                            when {
                                // A non-blank archivedAt value marks the bundle as archived, and
                                // this check wins before any plan lookup.
                                statusData.bundle.archivedAt.isNotBlank() -> {
                                    problem = InternalMembershipProblem.PAID_BUNDLE_ARCHIVED
                                    (argument as MNConsumer<Any?>).accept(problem)
                                }
                                else -> {
                                    // The plan is looked up in the bundle by id. If none matches,
                                    // the elvis branch below reports the bundle as unavailable.
                                    statusData.bundle.plans
                                        .firstOrNull { it.id == statusData.planId }
                                        ?.let { it ->
                                            if (Network.current().canPurchaseDigitalPlans()) {
                                                InternalMembershipStatus.applyBundlePlan(statusData, it)
                                                // computeProblem runs after applyBundlePlan, so the
                                                // problem it derives reflects the plan just applied.
                                                computeProblem()
                                                (argument as MNConsumer<Any?>).accept(problem)
                                            } else {
                                                when {
                                                    it.isNotPaid() -> {
                                                        InternalMembershipStatus.applyBundlePlan(statusData, it)
                                                        computeProblem()
                                                        (argument as MNConsumer<Any?>).accept(problem)
                                                    }
                                                    else -> {
                                                        problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                                                        (argument as MNConsumer<Any?>).accept(problem)
                                                    }
                                                }
                                            }
                                        } ?: run {
                                            problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                                            (argument as MNConsumer<Any?>).accept(problem)
                                        }
                                }
                            }
                        }
                        else -> {
                            // A status whose plan differs from the payment info plan starts a new
                            // session, the same outcome as empty data.
                            problem = InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION
                            (argument as MNConsumer<Any?>).accept(problem)
                        }
                    }
                }
            }
            19 -> run {
                (receiver as InternalMembershipStatus).run {
                    statusData = value as InternalMembershipStatusData
                    // Questions are keyed by id. With associateBy, if two questions share an id
                    // the later one replaces the earlier. The action in `argument` runs after the
                    // map is set.
                    InternalOnboarding.requestAccess.questions = statusData.bundle.profileQuestions.associateBy { it.id }
                    (argument as MNAction).run()
                }
            }
            20 -> run {
                (receiver as BaseConversationDetailFragment).run {
                    // `value` is the menu choice string. BLOCK only navigates back, ARCHIVE and
                    // MUTE act on the conversation, and any other string does nothing.
                    when (value as String) {
                        "BLOCK" -> FragmentNavigator.handleBackPressed()
                        "ARCHIVE" -> conversation.archive(this, ConversationDetailAction(this, 7))
                        "MUTE" -> conversation.toggleMute(this, ContextualAction(this, argument as TitleComponent, 27))
                    }
                }
            }
            21 -> run {
                BaseConversationDetailFragment.also {
                    (receiver as BaseConversationDetailFragment).run {
                        // The first matching flag decides the menu. If no flag matches, or a
                        // single-user chat has no paired member, no menu is shown.
                        when {
                            (conversation.isSingleUser) -> {
                                conversation.pairedMember?.let {
                                    DialogUtil.showPairConversationMoreMenu(
                                        Person.create(it), viewModel.conversationId, conversation.isMuted, (argument as MNConsumer<String>))
                                }
                            }
                            (conversation.isGroupChat) -> {
                                DialogUtil.showGroupConversationMoreMenu(
                                    viewModel.conversationId, conversation.isMuted, (argument as MNConsumer<String>))
                            }
                            (conversation.isAllMemberChat) -> {
                                DialogUtil.showAllMemberChatConversationMoreMenu(
                                    viewModel.conversationId, conversation.isMuted, (argument as MNConsumer<String>))
                            }
                            (conversation.isThread) -> {
                                DialogUtil.showThreadConversationMoreMenu(
                                    viewModel.conversationId, conversation.isMuted, (argument as MNConsumer<String>))
                            }
                        }
                    }
                }
            }
            22 -> run {
                (receiver as ConversationListFragment).setSearchMode(true)
                (argument as TitleModel).run {
                    // Once search mode is on, both right-side header items are hidden and the
                    // title model is marked dirty.
                    togglePrimaryRightGone()
                    toggleSecondaryRightGone()
                    markDirty()
                }
            }
            23 -> run {
                // Same menu handling as selector 20 for a list row, but without a BLOCK case:
                // unknown strings are ignored.
                when(value as String) {
                    "ARCHIVE" ->
                        (receiver as Conversation).archive((argument as ConversationListFragment), ConversationAction(receiver, 2))
                    "MUTE" ->
                        (receiver as Conversation).toggleMute((argument as ConversationListFragment), ContextualAction(receiver, argument, 28))
                }
            }
            24 -> run {
                ConversationMemberFragment.also {
                    // An id of -1 marks a conversation that does not exist yet. Any other id loads
                    // members inside the fragment's lifecycleScope, which is cancelled when the
                    // fragment's lifecycle is destroyed.
                    if ((value as ConversationData).id != -1L) {
                        (receiver as ConversationMemberFragment).lifecycleScope.launch {
                            ConversationMemberFragment.ConversationMemberLoad(receiver, value)
                        }
                    }
                    else {
                        // The current user's avatar is appended to the captured list before
                        // counting. Example: two selected avatars become three, so memberCount is
                        // 3 and users lists three people.
                        val avatar = Avatar.createForPerson(User.current().toPersonThin())
                        (argument as MutableList<Avatar>).add(avatar)
                        value.memberCount = argument.size
                        value.users = argument.map { it.person }

                        // The partial conversation is opened only after its member count and users
                        // include the current user.
                        PairConversationDetailFragment.launchForPartialConversation(value)
                    }
                }
            }
            25 -> run {
                LegacyBaseConversationDetailFragment.also {
                    (receiver as LegacyBaseConversationDetailFragment).run {
                        (value as PaginationResult).let {
                            // The first page is handled once: the flag is cleared, the view
                            // scrolls to insertedCount + 1, messages are marked read when allowed,
                            // and the whole adapter is refreshed. Example: 20 inserted messages
                            // scroll to position 21.
                            if (pendingInitialScroll) {
                                pendingInitialScroll = false
                                messageComponent.recycler.scrollToPosition(it.insertedCount + 1)
                                if (shouldMarkMessagesRead()) {
                                    conversation.markRead(this)
                                }
                                (argument as ComponentAdapter<*>).notifyDataSetChanged()
                            } else if (it.refreshAll) {
                                (argument as ComponentAdapter<*>).notifyDataSetChanged()
                            } else {
                                when (it.direction) {
                                    ComponentAdapter.PaginationDirection.BACKWARDS -> {
                                        // When no earlier page remains, the item at position 0 is
                                        // removed before the new items are inserted at the front.
                                        // Example: insertedCount 5 inserts positions 0 to 4.
                                        if (!conversation.previousPageLoadStrategy.hasMore) {
                                            adapter.notifyItemRemoved(0)
                                        }

                                        if (it.insertedCount > 0) {
                                            adapter.notifyItemRangeInserted(0, it.insertedCount)
                                        }
                                    }
                                    ComponentAdapter.PaginationDirection.FORWARD -> {
                                        if (!conversation.nextPageLoadStrategy.hasMore) {
                                            // When no later page remains, the item just after the
                                            // last data item is removed. The inserted range ends
                                            // at lastDataItemIndex. Example: lastDataItemIndex 29
                                            // and insertedCount 10 insert positions 20 to 29.
                                            adapter.notifyItemRemoved(adapter.lastDataItemIndex + 1)
                                        }

                                        if (it.insertedCount > 0) {
                                            adapter.notifyItemRangeInserted(adapter.lastDataItemIndex - it.insertedCount + 1, it.insertedCount)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            26 -> run {
                LegacyBaseConversationDetailFragment.also {
                    (receiver as LegacyBaseConversationDetailFragment).run {
                        // Three conversation kinds are checked, using conversation.id. Any other
                        // kind, or a single-user chat without a paired member, shows no menu.
                        when {
                            (conversation.isSingleUser) -> {
                                conversation.pairedMember?.let {
                                    DialogUtil.showPairConversationMoreMenu(
                                        Person.create(it), conversation.id, conversation.isMuted, (argument as MNConsumer<String>))
                                }
                            }
                            (conversation.isGroupChat) -> {
                                DialogUtil.showGroupConversationMoreMenu(
                                    conversation.id, conversation.isMuted, (argument as MNConsumer<String>))
                            }
                            (conversation.isAllMemberChat) -> {
                                DialogUtil.showAllMemberChatConversationMoreMenu(
                                    conversation.id, conversation.isMuted, (argument as MNConsumer<String>))
                            }
                        }
                    }
                }
            }
            27 -> run {
                (receiver as LegacyBaseConversationDetailFragment).run {
                    // The interaction time is recorded before the keyboard is hidden from the
                    // captured recycler's root view.
                    lastInteractionTime = System.currentTimeMillis()
                    AppUtil.hideKeyboard((argument as RecyclerComponent).rootView)
                }
            }
            28 -> run {
                (receiver as ButtonModel).run {
                    // The button switches to the sent label and is redrawn before the follow-up
                    // action from `argument` runs.
                    buttonText = MNString.fromStringRes(R.string.button_sent_label)
                    markDirty()
                }
                (argument as MNAction).run()
            }
            else -> run {
                // Default for every selector other than 0 to 28. The error is shown, the feed's
                // refresh is marked complete, and then the captured action runs.
                DialogUtil.showError((value as CommandError))
                (receiver as BaseFeedFragment).onRefreshComplete()
                (argument as MNAction).run()
            }
        }
    }
}
