package app.buttons

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/**
 * Runs when a button's action is done: kind 3 clears the busy state its caller set on the button.
 */
class ButtonCallback(val component: LegacyButtonComponent, val kind: Int) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        // Any kind other than 3 does nothing and raises no error.
        when (kind) {
            3 -> component.model.markIdle()
        }
    }
}
