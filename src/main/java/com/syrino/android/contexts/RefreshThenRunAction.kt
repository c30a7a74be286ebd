/*
 * Suspends until the conversation refreshes, then runs the given action.
 */
package com.syrino.android.contexts

import com.syrino.android.features.chat.data.Conversation
import actions.ConversationAction

suspend fun refreshThenRunAction(
    conversation: Conversation,
    onRefreshed: ConversationAction
) {
    conversation.refresh()
    onRefreshed.run()
}
