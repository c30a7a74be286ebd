/*
 * Scrolls the fragment's current conversation to the item for another conversation and then opens
 * that conversation. The pending go-to-message data is copied onto the target before navigating
 * and is reset to EMPTY on the current conversation afterwards. Finally, a floating badge titled
 * jump to latest is shown.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation

class ScrollAndNavigateAction(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment
) {
    suspend operator fun invoke() {
        fragment.scrollToMessageIndex(fragment.conversation.getItemPosition(conversation), true)
        conversation.goToMessageData = fragment.conversation.goToMessageData
        fragment.navigateToChat(conversation.id, fragment.inputFocused)
        fragment.conversation.goToMessageData = Conversation.GoToMessageData.EMPTY
        fragment.floatingBadgeTitle = R.string.jump_to_latest
        fragment.shouldShowFloatingBadge = true
    }
}
