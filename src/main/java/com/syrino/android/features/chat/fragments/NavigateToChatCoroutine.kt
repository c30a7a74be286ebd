/*
 * Sends a command to open the chat for the given conversation over the fragment's navigation bus,
 * from a coroutine.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation

suspend fun navigateToChatCoroutine(
    fragment: ConversationListFragment,
    conversation: Conversation,
) {
    fragment.navigationBus.send(NavigateToChat(conversation))
}
