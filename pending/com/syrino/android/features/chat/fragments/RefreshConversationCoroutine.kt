package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

suspend fun refreshConversationCoroutine(
    fragment: ConversationListFragment,
    conversation: Conversation
) {
    // Both callbacks are empty, so the outcome is neither handled nor reported here.
    Conversations.refresh(fragment,
        conversation.id,
        success = { },
        failure = { })
}
