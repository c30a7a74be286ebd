package app.textfield

import com.syrino.android.ui.compose.components.textfield.TextFieldModel

/** Passes each collected text to the model's text change callback, if one is set. */
class TextChangeCollector(
    private val model: TextFieldModel
) : suspend (CharSequence) -> Unit {
    override suspend operator fun invoke(text: CharSequence) {
        // Converts to String because the callback takes a String; with no callback set the text is
        // ignored.
        model.onTextChanged?.invoke(text.toString())
    }
}
