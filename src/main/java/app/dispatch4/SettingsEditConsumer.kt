package app.dispatch4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.components.SettingsEditComponent

import java.io.Serializable

/**
 * [type] 0 handles text changes, anything else handles a boolean result.
 */
class SettingsEditConsumer<T : Any>(
    val component: SettingsEditComponent,
    val type: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(obj: T) {
        when (type) {
            0 -> {
                // Edits made while suppressTextWatcher is set are not reported to the model.
                if (!component.suppressTextWatcher) {
                    component.model.signalTextChanged(component.binding.inputEdit.text.toString())
                }
            }
            else -> {
                val result = obj as Boolean
                // A false result is ignored; a true one closes the editor, keeping the changes.
                if (result) {
                    component.closeEditor(true)
                }
            }
        }
    }
}
