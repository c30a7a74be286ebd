package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Callback whose [index] names the slot it fills: 4 runs when an error dialog is dismissed, 26
 * takes the sign-out result. Both accept and end there; the screens that follow are started by the
 * calls that take this callback.
 */
class IndexedCallback(val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun runThrows() {
        // Running as an action counts as accepting null, so both entry points reach the same
        // branch.
        acceptThrows(null)
    }

    override fun acceptThrows(value: Any?) {
        // Indexes other than 4 and 26 are accepted and ignored, not rejected.
        when (index) {
            4 -> { }
            26 -> { }
            else -> { }
        }
    }
}
