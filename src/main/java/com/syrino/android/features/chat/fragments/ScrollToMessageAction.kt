/*
 * Scrolls the fragment to a given message position. It then resets the conversation's pending
 * go-to-message data to EMPTY, so that data is used only once, and shows a jump to latest floating
 * badge.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation

class ScrollToMessageAction(
    private val fragment: BaseConversationDetailFragment,
    private val position: Int
) {
    suspend operator fun invoke() {
        fragment.scrollToMessageIndex(position, true)
        fragment.conversation.goToMessageData = Conversation.GoToMessageData.EMPTY
        fragment.floatingBadgeTitle = R.string.jump_to_latest
        fragment.shouldShowFloatingBadge = true
    }
}
