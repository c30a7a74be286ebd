package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

/**
 * Fetches a suggested opening message for the chat with the model's recipient, once per
 * recipient, and hands it (or the error) to the model's callbacks; a spinner shows while it loads.
 */
@Composable
fun ChatConversationStarterComponent(
    model: ChatConversationStarterModel,
    modifier: Modifier = Modifier,
) {
    // Keyed on the recipient, so a change of recipient brings the spinner back while the new fetch
    // runs.
    var fetching by remember(model.recipientId) { mutableStateOf(true) }
    // Runs once per recipient; recomposing with the same recipient does not fetch again, and a new
    // recipient cancels the running fetch before starting another.
    LaunchedEffect(model.recipientId) {
        when (val result = model.conversationStartersUseCase(model.recipientId)) {
            is SimpleResult.Success -> model.onConversationStarterFetched(result.data)
            is SimpleResult.Failure -> model.onConversationStarterFetchError(result.error)
        }
        // Cleared after either outcome, so the spinner also goes away on failure.
        fetching = false
    }
    if (fetching) {
        CircularProgressIndicator(modifier = modifier.size(24.dp))
    }
}
