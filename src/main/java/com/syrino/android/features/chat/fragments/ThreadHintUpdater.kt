/*
 * Fetches the thread conversation's message data first. It then sets the composer hint to the
 * reply string, formatted with the view model's message recipient, and marks the composer model
 * dirty.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

class ThreadHintUpdater(private val fragment: ThreadConversationDetailFragment) {
    suspend operator fun invoke() {
        fragment.conversation.fetchMessageData()
        fragment.composer.model.apply {
            hintText = MNString.fromStringRes(R.string.message_reply, fragment.viewModel.messageRecipient)
            markDirty()
        }
    }
}
