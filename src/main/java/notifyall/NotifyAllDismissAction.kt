package notifyall

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import java.io.Serializable

/**
 * Reports the user's choice to the dialog's dismiss callback and closes the dialog.
 * Index 0 reports false, any other index reports true.
 */
class NotifyAllDismissAction(
    private val dialog: NotifyAllDialog,
    private val index: Int
) : MNAction,
    Serializable {

    /**
     * Both branches report first and dismiss afterwards, so the callback runs even when no dialog
     * instance is attached.
     */
    override fun runThrows() {
        when (index) {
            0 -> {
                dialog.onDismiss.accept(false)
                // Safe call: if the dialog was never shown or is already gone, only the callback
                // fires.
                dialog.dialog?.dismiss()
            }

            else -> {
                dialog.onDismiss.accept(true)
                dialog.dialog?.dismiss()
            }
        }
    }
}
