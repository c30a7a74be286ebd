/*
 * Acts as a no-argument callback that resets the text and loading states, then launches
 * fetchConversationStarter in the given scope with those same states.
 */
package chat.compose.ui

import androidx.compose.runtime.MutableState
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback for conversation starter model
 */
internal class ConversationStarterLaunchAction(
    val textState: MutableState<String>,
    val text: String,
    val loadingState: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val starterModel: ChatConversationStarterModel,
    val promptText: String,
) : () -> Unit {
    override fun invoke() {
        textState.value = text
        loadingState.value = false
        // invoke returns right away; once the use case returns, fetchConversationStarter
        // overwrites these states with promptText and a true loading flag.
        coroutineScope.launch {
            fetchConversationStarter(starterModel, textState, promptText,
                    loadingState)
        }
    }
}
