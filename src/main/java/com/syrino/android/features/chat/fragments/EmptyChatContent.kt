package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.Composable
import com.syrino.android.features.chat.compose.ChatConversationStarterComponent
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import timber.log.Timber

/**
 * Under an empty chat's title: a suggested opening message, fetched for the recipient, goes into
 * the composer for the user to send or change.
 */
@Composable
internal fun BaseConversationDetailFragment.EmptyChatContent() {
    // A fetched starter replaces the draft's content, and marking the composer dirty redraws it
    // with that text. A failed fetch is only logged, and the composer stays as it was.
    ChatConversationStarterComponent(
        model = ChatConversationStarterModel(
            recipientId = conversation.recipientId,
            conversationStartersUseCase = conversation.getConversationStarterUseCase,
            onConversationStarterFetched = { text ->
                composer.model.draft.updateContent(text)
                composer.model.markDirty()
            },
            onConversationStarterFetchError = { Timber.d("No conversation starter: ${it.message}") },
        )
    )
}
