/*
 * Applies values reported to the composer bar model. Kind 0 stores a captions flag on the draft
 * and marks the model dirty, and any other kind forwards an upload progress value to the model's
 * onUploadProgress consumer.
 */
package composer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.ComposerBarModel
import java.io.Serializable

/**
 * Callbacks consumed by the composer bar model; [kind] selects which value is handled.
 */
class ComposerModelConsumer<T>(
    private val model: ComposerBarModel,
    private val kind: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(input: T) {
        when (kind) {
            0 -> {
                val captionsEnabled = input as Boolean
                model.draft.isCaptionsEnabled = captionsEnabled
                model.markDirty()
            }
            else -> {
                val progress = input as Int
                model.onUploadProgress.accept(progress)
            }
        }
    }
}
