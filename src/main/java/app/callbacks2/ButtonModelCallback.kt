package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonModel
import timber.log.Timber
import java.io.Serializable

/**
 * Runs when a flow started from a busy button ends, whatever its outcome: the button is released.
 * [kind] names the flow in the log.
 */
class ButtonModelCallback(private val model: LegacyButtonModel, private val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d("Flow %d finished", kind)
        // Runs whatever the outcome, so the button is released with no result to inspect.
        model.markIdle()
    }
}
