/*
 * Carries the conversation and indicator size that one conversation list row is drawn from.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.features.chat.data.Conversation

/**
 * Every field has a default, so a row model can be built with no arguments.
 */
data class ConversationListItemModel(
    val conversation: Conversation = Conversation.empty(),
    val indicatorSize: Dp = 20.dp,
)
