package ui.helpers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable

/**
 * Ends a progress button's wait when the web page it opened reports back: mode 2 on success,
 * mode 3 on failure. Either way the button is marked idle again.
 */
class ComponentAction(
    private val button: ProgressButtonComponent,
    private val mode: Int
) : MNAction, Serializable {
    override fun runThrows() {
        button.model.markIdle()
    }
}
