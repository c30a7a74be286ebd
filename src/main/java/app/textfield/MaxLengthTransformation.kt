package app.textfield

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

/**
 * Input transformation that limits the maximum number of characters in the text field.
 */
class MaxLengthTransformation(
    val maxLength: Int
) : InputTransformation {
    /**
     * Runs on every edit, so a paste that would exceed maxLength is dropped whole rather than
     * truncated.
     */
    override fun TextFieldBuffer.transformInput() {
        if (length > maxLength) {
            // Restores the text from before this edit, leaving text that already fits unchanged.
            revertAllChanges()
        }
    }
}
