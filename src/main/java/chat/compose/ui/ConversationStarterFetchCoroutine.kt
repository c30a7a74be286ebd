package chat.compose.ui

import androidx.compose.runtime.MutableState
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

/**
 * Fetches a conversation starter, restores the text and loading state and reports the result to the model.
 */
internal suspend fun fetchConversationStarter(
    starterModel: ChatConversationStarterModel,
    textState: MutableState<String>,
    promptText: String,
    loadingState: MutableState<Boolean>,
) {
    // The text and loading state change only after this suspending call returns.
    val result = starterModel.conversationStartersUseCase(starterModel.recipientId)
    textState.value = promptText
    loadingState.value = true
    // Each result branch reports to the model only after the text has been set back to the prompt
    // and the loading flag to true.
    when (result) {
        is SimpleResult.Success -> {
            starterModel.onConversationStarterFetched(result.data)
        }
        is SimpleResult.Failure -> {
            starterModel.onConversationStarterFetchError(result.error)
        }
    }
}
