/*
 * Runs a one-to-one conversation screen on top of the base detail fragment and provides the static
 * entry points that open it. Whenever the private-chat state is refreshed (after a presence fetch
 * succeeds, when the toggle event fires, or on an explicit refresh), it recomputes the title and
 * swaps the composer for the disabled bar or back again. The setup hooks build the same state at
 * start: onSetupComposerBar hides the composer, and onSetupFooter adds and shows the disabled bar.
 * Launching from a member, a member list or a ready conversation goes through beginCreate, which
 * may ask the user to confirm first. A partial conversation is shown directly from its arguments
 * bundle.
 */
package com.syrino.android.features.chat.fragments

import actions.CreateConversationAction
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * One-to-one conversation detail.
 *
 * - Shows a disabled composer bar in place of the composer when private chat is disabled.
 * - Single-user conversations open directly, without the blocked-members dialog.
 */
@SingleInstanceNavigation
class PairConversationDetailFragment : BaseConversationDetailFragment() {
    private val composerBarDisabled = ComposerBarDisabledComponent(ComposerBarDisabledModel())

    /**
     * Wraps the base success consumer so that each successful presence fetch also recomputes the
     * composer state.
     */
    override val memberPresenceFetchNextOnSuccess: MNConsumer<Int> =
            MNConsumer { total -> handleMemberPresenceSuccess(total) }

    private fun handleMemberPresenceSuccess(total: Int) {
        // The base handler runs first, so its handling of the total is finished before the
        // composer state is recalculated.
        MNCallback.safeInvoke(super.memberPresenceFetchNextOnSuccess, total)
        updateComposerBarState()
    }

    /**
     * Refreshes what depends on private chat: the title and the composer state.
     */
    internal fun refreshPrivateChatState() {
        updateTitle()
        updateComposerBarState()
    }

    /**
     * Both components read the same flag in opposite senses. When isPrivateChatDisabled is true
     * the disabled bar is visible and the composer is gone, and when it is false the reverse
     * holds, so only one of them shows at a time.
     */
    private fun updateComposerBarState() {
        composerBarDisabled.model.toggleVisible(conversation.isPrivateChatDisabled)
        composer.model.toggleGone(conversation.isPrivateChatDisabled)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // On each toggle event the handler repeats the work of refreshPrivateChatState, which
        // keeps the title and the composer in step with the flag.
        TogglePrivateChatHandler().subscribeToEvent(this) {
            updateTitle()
            updateComposerBarState()
        }
    }

    override fun onSetupComposerBar() {
        super.onSetupComposerBar()

        composer.model.toggleGone(conversation.isPrivateChatDisabled)
    }

    override fun onSetupFooter() {
        super.onSetupFooter()

        // The component is added before its visibility and message are set, so the calls that
        // follow configure the instance already placed in the footer.
        addFooterComponent(composerBarDisabled)

        composerBarDisabled.model.toggleVisible(conversation.isPrivateChatDisabled)

        // For example, a conversation with a single other user gets the single-user message, and
        // any other conversation gets the group message.
        val textId = if (conversation.isSingleUser) {
            R.string.chat_details_single_title
        } else {
            R.string.chat_details_group_title
        }
        composerBarDisabled.model.setMessageRes(textId)
    }

    /**
     * The member overloads narrow down step by step: one PersonThinData becomes a Person, which
     * becomes a one-item list, which goes through launchForMembers to beginCreate.
     */
    companion object {
        @JvmStatic
        fun launchForMember(member: PersonThinData) {
            launchForMember(Person.create(member))
        }

        @JvmStatic
        fun launchForMember(member: Person) {
            launchForMembers(arrayListOf(member))
        }

        @JvmStatic
        fun launchForMembers(members: List<Person>) {
            // Each launch builds its own use case and service instances for the new conversation.
            PairConversationDetailFragment.beginCreate(
                conversation = Conversation.beginWithMembers(
                    members = members,
                    getMessagesUseCase = GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    getConversationStarterUseCase = GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
                ),
                onConfirmed = ChatDismissHandler(8)
            )
        }

        fun launchForPartialConversation(
            partialConversationData: ConversationData
        ) {
            PairConversationDetailFragment().apply {
                // Existing arguments are kept and extended, and a new Bundle is created only when
                // none is set. The conversation is stored under the "conversation" key, and this
                // path skips the blocked-members check that beginCreate performs.
                arguments = (arguments ?: Bundle()).apply {
                    mapOf("conversation" to Conversation.beginWithPartialConversation(
                        partialConversation = partialConversationData,
                        getMessagesUseCase = GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                        getConversationStarterUseCase = GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()),
                    )).forEach { (key, value) ->
                        putSerializable(key, value)
                    }
                }
            }.show()
        }

        @JvmStatic
        fun beginCreate(
            conversation: Conversation,
            inputFocused: Boolean = false,
            onConfirmed: MNConsumer<PairConversationDetailFragment>
        ) {
            // The same action runs in one of three ways depending on the conversation: at once,
            // after a confirmation dialog, or through safeInvoke.
            CreateConversationAction(onConfirmed, conversation, inputFocused, 1).let { optionsAction ->
                if (conversation.isSingleUser) {
                    optionsAction.run()
                } else if (conversation.hasBlockedMembers) {
                    val hasConversationMuting = AppSession
                        .currentNetwork
                        .isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)

                    // The label of the first dialog option follows the conversation-muting flag,
                    // and the same flag is passed to the options action that option triggers, so
                    // the label and the behaviour agree.
                    val conversationBlockedOptionTitle = if (hasConversationMuting) {
                        R.string.chat_mute_or_block
                    } else {
                        R.string.chat_add_people
                    }

                    SmallDialogBuilder()
                        .withTitle(R.string.chat_blocked_members_title)
                        .withSubtitle(R.string.chat_blocked_member_message)
                        .withGutters(
                            ActionWithTitle(
                                conversationBlockedOptionTitle,
                                ConversationOptionsAction(conversation, hasConversationMuting, 0)
                            ),
                            ActionWithTitle(R.string.action_confirm, MNAction { optionsAction.run() })
                        )
                        .show()
                } else {
                    MNCallback.safeInvoke(optionsAction)
                }
            }
        }
    }
}
