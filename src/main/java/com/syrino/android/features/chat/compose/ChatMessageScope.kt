package com.syrino.android.features.chat.compose

import com.syrino.android.features.chat.compose.models.ChatMessageModel

/**
 * Receiver of the parts a chat message is drawn from, giving them the message they belong to.
 */
interface ChatMessageScope {
    /**
     * Fixed for the scope's lifetime; parts read their message from here.
     */
    val model: ChatMessageModel
}
