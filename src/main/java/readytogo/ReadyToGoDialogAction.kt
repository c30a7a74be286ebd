/*
 * Runs a ready-to-go dialog step. Kinds 0 and 1 run the dialog's completion action, and any other
 * kind dismisses the dialog with a kind-0 action as the follow-up.
 */
package readytogo

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import java.io.Serializable

class ReadyToGoDialogAction(
  val dialog: ReadyToGoDialog,
  val kind: Int,
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind) {
      0 -> dialog.completionAction.run()
      1 -> dialog.completionAction.run()
      else -> dialog.dismiss(ReadyToGoDialogAction(dialog, 0))
    }
  }
}
