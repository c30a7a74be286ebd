/*
 * Opens a conversation when invoked. Ids above -1 go through the fragment's chat navigation with
 * false as the flag. Any other id turns off earlier-page loading and shows the conversation in a
 * thread detail screen.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

class LoadConversationAction(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment,
) {
    suspend operator fun invoke() {
        if (conversation.id > -1L) {
            fragment.navigateToChat(conversation.id, false)
        } else {
            conversation.previousPageLoadStrategy.hasMore = false
            ThreadConversationDetailFragment.show(conversation)
        }
    }
}
