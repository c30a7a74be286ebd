/*
 * Asks the fragment's service for a yes-or-no answer and writes its toString into the output, or
 * shows the failure's error in a dialog.
 */
package app.actions

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.ai.usecases.GetAiChatCompletionYesNoImpl
import com.syrino.android.ui.utils.DialogUtil

/**
 * Sends the prompts for a yes or no answer and shows it.
 */
suspend fun AiChatYesNoTask(
    fragment: AiChatCompletionYesNoFragment,
    systemPrompt: String,
    userPrompt: String
) {
    when (val result = GetAiChatCompletionYesNoImpl(fragment.aiService).invoke(systemPrompt, userPrompt, null)) {
        is SimpleResult.Success -> fragment.outputTextModel.value = result.data.toString()
        is SimpleResult.Failure -> DialogUtil.showError(result.error)
        // A null result leaves the output and dialogs untouched.
        null -> Unit
    }
}
