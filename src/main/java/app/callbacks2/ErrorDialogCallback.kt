package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import java.io.Serializable

/**
 * Runs when an error dialog closes: [target] is told the step failed. [kind] names the step
 * (3 removing the account, 4 signing out).
 */
class ErrorDialogCallback(private val kind: Int, private val target: MNConsumer<*>?) : MNAction, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        Timber.d("Error dialog %d closed", kind)
        // Always false, whatever the kind; target may be null and must accept a Boolean.
        MNCallback.safeInvoke(target as MNConsumer<Any?>?, false)
    }
}
