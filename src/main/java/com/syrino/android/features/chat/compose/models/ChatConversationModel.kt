/*
 * Pairs a conversation with a composable slot for its empty state.
 */
package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.chat.data.Conversation

/**
 * The empty-state slot receives the caller's Modifier and, by default, draws nothing.
 */
data class ChatConversationModel(
    val conversation: Conversation,
    val emptyStateComponent: @Composable (Modifier) -> Unit = {},
)
