/*
 * Runs a thread-reply screen on top of the base detail fragment and takes its private-chat and
 * single-user state from the root conversation. At setup it hides the composer and shows the
 * disabled bar with a message chosen from the root's type. A thread without a creation date also
 * gets a hint update launched in the fragment's lifecycle scope. The static show method opens the
 * thread either directly or after a confirmation dialog.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import kotlinx.coroutines.launch

/**
 * Thread-reply conversation detail.
 *
 * - The title is not updated — see [updateTitle].
 * - Messages are not shown in reversed order — see [isReversed].
 * - Shows a disabled composer bar when private chat is disabled in the root conversation.
 */
class ThreadConversationDetailFragment : BaseConversationDetailFragment() {
    internal val composerBarDisabled = ComposerBarDisabledComponent(ComposerBarDisabledModel())

    override fun onSetupComponents() {
        super.onSetupComponents()

        TogglePrivateChatHandler().subscribeToEvent(this) {
            updateTitle()
        }
    }

    override fun onSetupComposerBar() {
        super.onSetupComposerBar()

        // The thread follows the root conversation's setting, so the composer is hidden when
        // private chat is disabled there, which matches the disabled bar set in onSetupFooter.
        composer.model.toggleGone(conversation.isPrivateChatDisabledInRoot)
    }

    override fun onSetupConversation() {
        super.onSetupConversation()
        // A thread without a creation date has not been created yet
        if (conversation.messageData.createdAt.isEmpty()) {
            // Because it is launched in lifecycleScope, the hint update is cancelled if the
            // fragment's lifecycle is destroyed before the update finishes.
            lifecycleScope.launch {
                ThreadHintUpdater(this@ThreadConversationDetailFragment)()
            }
        }
    }

    override fun onSetupFooter() {
        super.onSetupFooter()

        addFooterComponent(composerBarDisabled)

        composerBarDisabled.model.toggleVisible(conversation.isPrivateChatDisabledInRoot)

        // For example, a thread under a one-to-one root gets the single-user message, and any
        // other thread gets the group message.
        val textId = if (conversation.isRootConversationSingleUser) {
            R.string.chat_details_single_title
        } else {
            R.string.chat_details_group_title
        }
        composerBarDisabled.model.setMessageRes(textId)
    }

    /**
     * This override is left empty, so calls from the base class and from the toggle subscription
     * leave the title unchanged.
     */
    override fun updateTitle() {
    }

    override val isReversed: Boolean
        get() = false

    companion object {
        fun show(conversation: Conversation, inputFocused: Boolean = false) {
            // Only a private root with blocked members brings up a dialog, and that dialog offers
            // only a confirm option. A root of any other type with blocked members goes straight
            // to safeInvoke.
            ConversationOptionsAction(conversation, inputFocused, 2).let { optionsAction ->
                if (conversation.isRootConversationSingleUser) {
                    optionsAction.run()
                } else if (conversation.rootConversationType == ConversationType.PRIVATE && conversation.hasBlockedMembers) {
                    SmallDialogBuilder()
                        .withTitle(R.string.chat_blocked_members_title)
                        .withSubtitle(R.string.chat_blocked_thread_message)
                        .withGutter(
                            ActionWithTitle(
                                R.string.action_confirm,
                                MNAction { optionsAction.run() }
                            )
                        )
                        .show()
                } else {
                    MNCallback.safeInvoke(optionsAction)
                }
            }
        }
    }
}
