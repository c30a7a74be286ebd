/*
 * Requests count items from the fragment for the question, context and optional limit, renders
 * them as a numbered list in the fragment's output model, or shows the error in a dialog.
 */
package app.ai.chat

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.ui.utils.DialogUtil

class ChatCompletionItemsAction(
    private val fragment: AiChatCompletionItemsFragment,
    private val question: String,
    private val context: String,
    private val count: Int,
    private val limit: Int?
) {
    suspend operator fun invoke() {
        val result = fragment.getChatCompletionItems(
            question,
            context,
            count,
            limit
        )

        when (result) {
            is SimpleResult.Success -> {
                // Numbered list, one item per line
                val itemsString = buildString {
                    // Numbering starts at 1, so items "a" and "b" become "1. a" and "2. b", each
                    // ending with a line break; an empty list yields an empty string.
                    result.data.forEachIndexed { index, item ->
                        appendLine("${index + 1}. $item")
                    }
                }
                fragment.outputTextModel.setText(itemsString)
                fragment.outputTextModel.markDirty()
            }
            is SimpleResult.Failure -> {
                DialogUtil.showError(result.error)
            }
            null -> {}
        }
    }
}
