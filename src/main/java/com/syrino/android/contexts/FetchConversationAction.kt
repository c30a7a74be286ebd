/*
 * Looks up or fetches the conversation tree that a conversation belongs to, then sends the result
 * into navigation and passes any failure to the caller.
 */
package com.syrino.android.contexts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

suspend fun MainActivity.fetchConversationAction(
    conversation: Conversation,
    consumer: MNConsumer<CommandError>,
    isExpanded: Boolean,
    isFocused: Boolean,
    onRefresh: MNAction
) {
    // this is the root id not the id of this specific conversation
    val identifier = conversation.rootConversationId

    // The consumer gets the original conversation and both flags, not just the fetched result, and
    // shares the caller's error consumer.
    val navigationConsumer = ConversationNavigationConsumer(conversation, isExpanded, isFocused, onRefresh, consumer)
    Conversations.getOrFetch(this, identifier, onSuccess = navigationConsumer, onError = consumer)
}
