/*
 * Builds navigation destinations that open a conversation's detail screen when run.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

/**
 * Opens a conversation's detail screen.
 */
object ConversationDetail : ScreenNavigator {
    fun create(conversation: Conversation, inputFocused: Boolean = false) = ScreenDestination {
        // The screen opens only when the destination's block is invoked, not when create returns.
        ConversationDetailFragment.show(conversation, inputFocused)
    }
}
