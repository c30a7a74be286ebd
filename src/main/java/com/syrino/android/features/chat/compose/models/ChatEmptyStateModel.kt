/*
 * Holds the recipient, title and single-user flag that an empty chat state is drawn from.
 */
package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Immutable

/**
 * recipientId is nullable, so a chat may have no single recipient.
 */
@Immutable
data class ChatEmptyStateModel(
    val recipientId: Long?,
    val conversationTitle: String,
    val isSingleUserConversation: Boolean,
)
