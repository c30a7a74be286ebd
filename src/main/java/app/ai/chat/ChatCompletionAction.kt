/*
 * Requests a chat completion from the fragment for the question, context and optional limit, then
 * puts the text in the fragment's output model or shows the error in a dialog.
 */
package app.ai.chat

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.ui.utils.DialogUtil

class ChatCompletionAction(
    private val fragment: AiChatCompletionFragment,
    private val question: String,
    private val context: String,
    private val limit: Int?
) {
    suspend operator fun invoke() {
        val result = fragment.getChatCompletion(
            question,
            context,
            limit
        )

        when (result) {
            is SimpleResult.Success -> {
                fragment.outputTextModel.setText(result.data)
                fragment.outputTextModel.markDirty()
            }
            is SimpleResult.Failure -> {
                DialogUtil.showError(result.error)
            }
            // A null result changes nothing.
            null -> {}
        }
    }
}
