/*
 * Asks Conversations to refresh one conversation by its id, passing the fragment along, so the
 * refresh runs in the fragment's context. RefreshConversationCoroutine wraps that call as a
 * suspend block that takes a CoroutineScope and ignores it.
 */
package com.syrino.android.features.chat.fragments

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

suspend fun refreshConversationCoroutine(
    fragment: ConversationListFragment,
    conversation: Conversation
) {
    // Both callbacks are empty, so neither success nor failure is handled here.
    Conversations.refresh(fragment,
        conversation.id,
        success = { },
        failure = { })
}

/**
 * [refreshConversationCoroutine] as a block to launch; the continuation argument is unused.
 */
class RefreshConversationCoroutine(
    private val fragment: ConversationListFragment,
    private val conversation: Conversation,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshConversationCoroutine(fragment, conversation)
}
