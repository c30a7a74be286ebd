/*
 * Uses the same branching as the load action but passes true throughout. Ids above -1 navigate
 * through the fragment. Any other id turns off earlier-page loading and opens the thread detail
 * screen with true.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

class ShowConversationAction(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment,
) {
    suspend operator fun invoke() {
        if (conversation.id > -1L) {
            fragment.navigateToChat(conversation.id, true)
        } else {
            conversation.previousPageLoadStrategy.hasMore = false
            ThreadConversationDetailFragment.show(conversation, true)
        }
    }
}
