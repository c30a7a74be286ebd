/*
 * Handles a failed request as a serializable error consumer: a warning is written with a message
 * chosen by kind, then the error dialog opens.
 */
package app.bundles

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Error consumer of a request made for the space or bundle [id]; [kind] tells the requests apart.
 * The failure is logged with the id and shown.
 */
class SpaceNotificationSettingError(private val id: Long, private val kind: Int) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        // Kind 1 gets the notification-setting message; any other kind, e.g. 3, logs the generic
        // text with 3 as the request number.
        when (kind) {
            1 -> Timber.w("Could not update notification setting for space %d: %s", id, error.message)
            else -> Timber.w("Request %d failed for %d: %s", kind, id, error.message)
        }
        DialogUtil.showError(error)
    }
}
