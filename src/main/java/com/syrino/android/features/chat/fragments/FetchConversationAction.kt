/*
 * Suspending action that opens the chat for a fixed conversation id through the fragment, passing
 * false as the second argument.
 */
package com.syrino.android.features.chat.fragments

class FetchConversationAction(private val fragment: BaseConversationDetailFragment, private val conversationId: Long) {
    suspend operator fun invoke() {
        fragment.navigateToChat(conversationId, false)
    }
}
