/*
 * Handles a failed command from the message-all popup. It puts the button model back to idle and
 * then shows the command error in a dialog.
 */
package app.events2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class PopupErrorConsumer(
    val popup: EventMessageAllPopup,
    val model: LegacyButtonModel,
    val index: Int,
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        // Every index shares the same handling.
        model.markIdle()
        DialogUtil.showError(error)
    }
}
