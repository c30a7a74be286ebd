/*
 * Consumer whose branch is fixed by constructor argument order: callback-first sets kind 0,
 * url-first sets kind 1. Kind 0 ignores the value, closes the loading dialog, passes true to the
 * callback and hands the url to AppUtil.launchBrowser. Kind 1 expects a CommandError, clears the
 * token-update flag, validates notification settings with the url, then forwards the error to the
 * callback.
 */
package app.deeplink

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class DeepLinkErrorConsumer<T : Any>
    private constructor(callback: MNConsumer<*>,
    val url: String,
    val kind: Int) : MNConsumer<T>, Serializable {
    /**
     * Widened to MNConsumer<Any?> so that either true or a CommandError can be passed to
     * safeInvoke, whatever the original type argument was.
     */
    @Suppress("UNCHECKED_CAST")
    val callback = callback as MNConsumer<Any?>

    constructor(
        callback: MNConsumer<*>,
        url: String
    ) : this(callback, url, 0)

    constructor(
        url: String,
        callback: MNConsumer<*>
    ) : this(callback, url, 1)

    override fun acceptThrows(value: T) {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, true)
                AppUtil.launchBrowser(url)
            }
            else -> {
                val error = value as CommandError
                RegistrationIntentService.tokenUpdateInProgress = false
                RegistrationIntentService.validateNotificationSettings(url)
                MNCallback.safeInvoke(callback, error)
            }
        }
    }
}
