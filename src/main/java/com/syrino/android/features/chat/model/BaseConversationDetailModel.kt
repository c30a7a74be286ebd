/*
 * Wraps one Conversation in a ViewModel for a chat detail screen, created through the nested
 * Factory so the conversation can reach the constructor. It derives the id and a display name for
 * the recipient from that conversation, and runs a suspending refresh whose result goes to a
 * success or an error callback.
 */
package com.syrino.android.features.chat.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversation

class BaseConversationDetailModel(val conversation: Conversation): ViewModel() {

    /**
     * Builds only BaseConversationDetailModel; asking for any other ViewModel class throws
     * IllegalArgumentException naming that class.
     */
    class Factory(private val conversation: Conversation): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == BaseConversationDetailModel::class.java) {
                return BaseConversationDetailModel(conversation) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    val conversationId get() = conversation.id

    /**
     * Checked in order: a single-user chat gives the paired member's first name, or an empty
     * string when no member is paired; a thread gives its message author's first name; anything
     * else gives the title.
     */
    val messageRecipient: String get() = when {
            conversation.isSingleUser -> conversation.pairedMember?.firstName.orEmpty()
            conversation.isThread -> conversation.messageData.user.firstName
            else -> conversation.title
        }

    /**
     * Loads the conversation's newest messages again; a failed load goes to onError, any other
     * outcome to onSuccess.
     */
    suspend fun refreshConversation(
        conversation: Conversation,
        onSuccess: () -> Unit,
        onError: MNConsumer<CommandError>
    ) {
        // Refreshes the conversation passed in, which need not be the one this model holds.
        when (val result = conversation.refresh()) {
            is PageLoadResult.Error -> onError.accept(result.error)
            else -> onSuccess()
        }
    }
}
