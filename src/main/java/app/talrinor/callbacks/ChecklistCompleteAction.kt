/*
 * Runs the completion dialog's dismiss handler, either directly or after dismissing the dialog.
 */
package app.talrinor.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.talrinor.views.dialogs.TalriNorCompleteDialog

import java.io.Serializable

class ChecklistCompleteAction(
    private val dialog: TalriNorCompleteDialog,
    private val kind: Int,
) : MNAction,
    Serializable {

    override fun runThrows() {

        when (kind) {

            0 -> dialog.onDismiss.run()

            // Passes a kind 2 instance as the dismiss callback, which falls to the else branch and
            // runs onDismiss.
            1 -> dialog.dismiss(ChecklistCompleteAction(dialog, 2)::run)

            else -> dialog.onDismiss.run()
        }
    }
}
