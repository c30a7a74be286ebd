package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ChatMessageData

/**
 * A chat message that arrived through realtime; isNewMessage is false when an existing message
 * was updated.
 */
data class ChatMessagePayload(
    val isNewMessage: Boolean,
    val message: ChatMessageData
)
