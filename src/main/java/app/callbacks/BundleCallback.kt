package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Error consumer of a request made for the bundle [bundleId]; [kind] tells the requests apart.
 * The failure is logged with the bundle and shown.
 */
class BundleCallback(private val bundleId: Long, private val kind: Int) : MNConsumer<CommandError>, Serializable {

    /**
     * Only kind 4 has its own message, but every kind shows the error dialog.
     */
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            4 -> Timber.w("Could not leave space of bundle %d: %s", bundleId, error.message)
            else -> Timber.w("Request %d failed for bundle %d: %s", kind, bundleId, error.message)
        }
        DialogUtil.showError(error)
    }
}
