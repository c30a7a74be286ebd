package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.io.Serializable

/**
 * Success action of a session request; [index] names the call site (12: the user refresh after a
 * network membership restore) and [next] is the step it hands on to.
 */
class IndexedAction(val index: Int, val next: MNAction?) : MNAction, Serializable {
    override fun runThrows() {
        // A null next ends the chain quietly. index does not change what runs.
        MNCallback.safeInvoke(next)
    }
}
