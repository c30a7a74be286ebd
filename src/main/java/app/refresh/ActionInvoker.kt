package app.refresh

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Runs the wrapped action when invoked, e.g. as the success callback of a refresh; kind tells the
 * call sites apart and does not change what runs.
 */
class ActionInvoker(val action: MNAction, val kind: Int) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        // kind is not read, so every instance runs the wrapped action.
        action.run()
    }
}
