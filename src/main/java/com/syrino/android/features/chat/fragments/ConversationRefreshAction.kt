/*
 * Suspending action that, when invoked like a function, refreshes whichever conversation the
 * fragment currently holds.
 */
package com.syrino.android.features.chat.fragments

class ConversationRefreshAction(private val fragment: BaseConversationDetailFragment) {
    /**
     * Refreshes the conversation.
     */
    suspend operator fun invoke() {
        fragment.conversation.refresh()
    }
}
