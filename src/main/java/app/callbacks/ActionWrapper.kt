package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import timber.log.Timber
import java.io.Serializable

/**
 * Success action of a request or dialog that hands on to the caller's [action]; [tag] names the
 * step in the log.
 */
class ActionWrapper(private val tag: Int, private val action: MNAction?) : MNAction, Serializable {

    /**
     * The step is logged before the action is handed on; a null [action] is passed as it is.
     */
    override fun runThrows() {
        Timber.d("Step %d complete", tag)
        MNCallback.safeInvoke(action)
    }
}
