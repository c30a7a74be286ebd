/*
 * Runs one completion through the use case built on the fragment's service, then puts the text
 * into the output model or shows the failure's error in a dialog.
 */
package app.actions

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.usecases.GetAiChatCompletionImpl
import com.syrino.android.ui.utils.DialogUtil

/**
 * Sends the prompts for one completion and shows its text in the fragment's output.
 */
suspend fun AiChatCompletionTask(
    fragment: AiChatCompletionFragment,
    systemPrompt: String,
    userPrompt: String,
    maxChars: Int?
) {
    when (val result = GetAiChatCompletionImpl(fragment.aiService).invoke(systemPrompt, userPrompt, maxChars, null)) {
        is SimpleResult.Success -> fragment.outputTextModel.value = result.data
        is SimpleResult.Failure -> DialogUtil.showError(result.error)
        // A null result shows nothing, so the output keeps its previous text.
        null -> Unit
    }
}
