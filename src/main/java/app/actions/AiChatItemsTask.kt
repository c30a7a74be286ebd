/*
 * Runs one request for several completions through the use case built on the fragment's service,
 * then puts the joined items into the output or shows the failure's error in a dialog.
 */
package app.actions

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.usecases.GetAiChatCompletionItemsImpl
import com.syrino.android.ui.utils.DialogUtil

/**
 * Sends the prompts for a list of [numItems] completions and shows them one a line.
 */
suspend fun AiChatItemsTask(
    fragment: AiChatCompletionItemsFragment,
    systemPrompt: String,
    userPrompt: String,
    numItems: Int,
    maxChars: Int?
) {
    when (val result = GetAiChatCompletionItemsImpl(fragment.aiService)
        .invoke(systemPrompt, userPrompt, numItems, maxChars, null)) {
        is SimpleResult.Success -> fragment.outputTextModel.value = result.data.joinToString("\n")
        is SimpleResult.Failure -> DialogUtil.showError(result.error)
        // A null result changes nothing on screen, and the old output stays.
        null -> Unit
    }
}
