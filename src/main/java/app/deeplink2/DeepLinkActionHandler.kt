package app.deeplink2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import java.io.Serializable

/**
 * Outcome step of a deep link whose screen reports back without a value: kind 29 is the failure
 * of a web UI launch and signals a generic error, the other kinds (2 feed shown, 28 web UI shown)
 * signal success.
 */
class DeepLinkActionHandler(
    val context: DeepLinkContext,
    // Selects which deep link step this action performs
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Only 29 fails; any other kind, unknown ones included, signals success, so a new failing
        // step needs its own branch.
        when (kind) {
            29 -> context.signalError()
            else -> context.signalSuccess()
        }
    }
}
