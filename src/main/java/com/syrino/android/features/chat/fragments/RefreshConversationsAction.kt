/*
 * Asks the Conversations store to refresh the fragment's current conversation by id, handing it
 * the fragment, a ConversationRefreshedAction and a ResultHandler. The id is read when the action
 * runs, not when it is built.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversations
import app.session.flow.ResultHandler
import kotlinx.coroutines.CoroutineScope

class RefreshConversationsAction(private val fragment: BaseConversationDetailFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val conversationId = fragment.conversation.id
        Conversations.refresh(
            fragment,
            conversationId,
            ConversationRefreshedAction(fragment, 12),
            ResultHandler(22)
        )
    }
}
