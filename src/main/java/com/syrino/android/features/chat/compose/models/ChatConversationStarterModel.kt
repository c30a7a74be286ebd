/*
 * Gives a chat screen what it needs to fetch a conversation starter and to report the result.
 */
package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Immutable
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase

/**
 * The outcome comes back through one of the two callbacks, text or CommandError; recipientId may
 * be null.
 */
@Immutable
data class ChatConversationStarterModel(
    val recipientId: Long?,
    val conversationStartersUseCase: GetConversationStarterUseCase,
    val onConversationStarterFetched: (text: String) -> Unit,
    val onConversationStarterFetchError: (CommandError) -> Unit,
)
