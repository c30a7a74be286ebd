/*
 * Reacts to a failed commit of user changes by logging the error. Depending on the two flags fixed
 * at construction, it then closes the loading dialog and shows an error dialog.
 */
package app.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class UserCommitErrorHandler(
    val showLoading: Boolean,
    val showError: Boolean
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        val error = value as CommandError
        Timber.d("Failed to commit user changed to the server: ${error.message}")
        // The loading dialog is closed before the error dialog opens, so the error is not shown
        // beneath it.
        if (showLoading) LoadingDialog.close()
        if (showError) DialogUtil.showError(error)
    }
}
