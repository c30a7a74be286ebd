package app.events2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

class PopupActionConsumer(
    val popup: EventMessageAllPopup,
    val index: Int,
) : MNConsumer<Any>, Serializable {
    // Index 0 receives a command error, 1 a checkbox group change, the rest a button press.
    override fun acceptThrows(value: Any) {
        // Index picks the action; a value of 2 or higher must be a LegacyButtonModel or the cast
        // throws.
        when (index) {
            0 -> popup.spaceRefreshing = false
            1 -> popup.updateButtonStates()
            // Only index 2 passes true; every index above 2 sends with false.
            2 -> popup.sendMessage(true, value as LegacyButtonModel)
            else -> popup.sendMessage(false, value as LegacyButtonModel)
        }
    }
}
