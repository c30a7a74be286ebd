/*
 * Closes the ready-to-go dialog with a follow-up chosen by the result. Kind 0 expects
 * ChimeMeetingData and dismisses with an ActionSwitchRunnable of kind 15. Other kinds expect a
 * CommandError and use kind 14. If the result type does not match the kind, the cast throws
 * ClassCastException.
 */
package readytogo

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import java.io.Serializable

class ReadyToGoDialogConsumer(
  val dialog: ReadyToGoDialog,
  val kind: Int,
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(input: Any?) {
    when (kind) {
      0 -> dialog.dismiss(ActionSwitchRunnable(dialog, input as ChimeMeetingData, 15))
      else -> dialog.dismiss(ActionSwitchRunnable(dialog, input as CommandError, 14))
    }
  }
}
