/*
 * Handles a failed command for a busy button: it shows the CommandError through DialogUtil, then
 * marks the button model idle so the button leaves its busy state. Mode 0 and every other mode run
 * the same two steps.
 */
package payments.plan.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class ErrorDialogConsumer(
    private val component: LegacyButtonComponent,
    private val mode: Int
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(o: CommandError) {
        when (mode) {
            0 -> {
                DialogUtil.showError(o as CommandError)
                component.model.markIdle()
            }
            else -> {
                DialogUtil.showError(o as CommandError)
                component.model.markIdle()
            }
        }
    }
}
