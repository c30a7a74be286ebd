/*
 * Asks the fragment a yes/no question with context and writes the string form of the result data
 * into the output model, or shows the error in a dialog.
 */
package app.ai.chat

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.ui.utils.DialogUtil

class YesNoCompletionAction(
    private val fragment: AiChatCompletionYesNoFragment,
    private val question: String,
    private val context: String,
) {
    suspend operator fun invoke() {
        val result = fragment.getChatCompletionYesNo(
            question,
            context
        )

        when (result) {
            is SimpleResult.Success -> {
                fragment.outputTextModel.setText(result.data.toString())
                fragment.outputTextModel.markDirty()
            }
            is SimpleResult.Failure -> {
                DialogUtil.showError(result.error)
            }
            // A null result leaves the output unchanged and shows no dialog.
            null -> {}
        }
    }
}
