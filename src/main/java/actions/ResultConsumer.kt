/*
 * Handles one of two result types, chosen by mode. Mode 0 logs a CommandError from muting or
 * un-muting Space Chat, and any other mode closes the loading dialog and logs a DeepLinkResult.
 * showErrors only picks the verb in the mode 0 log, while elsewhere it decides whether a failed
 * deep link also shows an error dialog.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import timber.log.Timber

class ResultConsumer(val showErrors: Boolean, val mode: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when(mode) {
            0 -> {
                val error = value as CommandError
                Timber.d(error, "Failed to ${if (showErrors) "un-mute" else "mute"} Space Chat.")
            }
            else -> {
                val result = value as DeepLinkResult
                LoadingDialog.close()
                if (result.isSuccess) {
                    Timber.d("Deep Link executed successfully.")
                } else {
                    Timber.e("Deep Link failed: %s", result.originalError.message)
                    if (showErrors) {
                        DialogHelper.showErrorDialog(result.originalError)
                    }
                }
            }
        }
    }
}
