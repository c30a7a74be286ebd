/*
 * Turns a numeric kind into the value its target consumer receives when an action completes: a
 * boolean, a session result, a more-menu result or a deep-link result, with some kinds closing the
 * loading dialog first. Any unlisted kind throws IllegalArgumentException.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Completion action selected by [kind]: each kind tells [target], a consumer, how a request,
 * dialog or chain ended.
 */
class CompletionCallback(private val kind: Int, private val target: Any?) : MNAction, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        // Only the MNConsumer type is checked here, not its value type; a null target is passed on
        // to safeInvoke as it is.
        val consumer = target as MNConsumer<Any?>?
        when (kind) {
            // Chains, dialogs and requests that report a plain success flag.
            1, 5, 10 -> MNCallback.safeInvoke(consumer, true)

            // Error dialogs dismissed and cancelled confirmations report false.
            2, 8, 9 -> MNCallback.safeInvoke(consumer, false)

            // Kinds 6 and 7 hand over the same success result, and only 6 logs.
            6 -> {
                Timber.d("User Account Terminated")
                MNCallback.safeInvoke(consumer, AppSessionResult.success())
            }

            7 -> MNCallback.safeInvoke(consumer, AppSessionResult.success())

            11 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(consumer, MoreMenuResult.create(MoreMenuResult.DISMISSED))
            }

            15 -> MNCallback.safeInvoke(consumer, MoreMenuResult.create(MoreMenuResult.DISMISSED))

            // Kinds 16 and 17 both report a delete once the loading dialog has closed.
            16, 17 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(consumer, MoreMenuResult.create(MoreMenuResult.DELETE))
            }

            18 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(consumer, true)
            }

            28 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(consumer, DeepLinkResult.success())
            }

            // This gives the same result as 28 but does not close the loading dialog.
            29 -> MNCallback.safeInvoke(consumer, DeepLinkResult.success())

            else -> throw IllegalArgumentException("Unknown completion kind: $kind")
        }
    }
}
