/*
 * Consumer for a deep-link request whose branch is fixed by constructor argument order: (callback,
 * showError) gives kind 0, which handles a DeepLinkResult, and (showError, callback) gives kind 1,
 * which handles a CommandError. Both branches close the loading dialog. When showError is set, a
 * failure is shown in an error dialog that carries the callback. Otherwise kind 1 wraps the error
 * with DeepLinkResult.endpointError and passes it on.
 */
package app.deeplink

import app.callbacks2.CompletionCallback
import app.dispatch8.MultiplexedAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import timber.log.Timber
import java.io.Serializable

class DeepLinkResultConsumer<T : Any> private constructor(
    callback: MNConsumer<*>,
    val showError: Boolean,
    val kind: Int
) : MNConsumer<T>, Serializable {
    @Suppress("UNCHECKED_CAST")
    val callback = callback as MNConsumer<Any?>

    constructor(callback: MNConsumer<*>, showError: Boolean) : this(callback, showError, 0)

    constructor(showError: Boolean, callback: MNConsumer<*>) : this(callback, showError, 1)

    override fun acceptThrows(value: T) {
        when (kind) {
            0 -> {
                val result = value as DeepLinkResult
                LoadingDialog.close()
                if (!result.isSuccess) {
                    if (showError) {
                        DialogHelper.showErrorDialog(
                            result.originalError.message,
                            CompletionCallback(8, callback)
                        )
                    }
                    // An unsuccessful result never reaches the true callback, and with showError
                    // false the callback is not called at all.
                    return
                }
                MNCallback.safeInvoke(callback, true)
            }
            else -> {
                val error = value as CommandError
                Timber.e("Deep Link (Deferred) Endpoint Failed: ${error.message}")
                // Resets the deep-link state to READY on every endpoint failure, whether or not an
                // error is shown.
                DeepLinkManager.setState(DeepLinkState.READY)
                LoadingDialog.close()
                if (showError) {
                    DialogHelper.showErrorDialog(
                        error.message,
                        MultiplexedAction(callback, error, 5)
                    )
                } else {
                    MNCallback.safeInvoke(callback, DeepLinkResult.endpointError(error))
                }
            }
        }
    }
}
