package errors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Failure of a request started under the dark loading dialog ([kind] 27: a post deleted from its
 * action bar): the loading dialog closes and the error is shown.
 */
class ErrorConsumer(private val kind: Int) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        // The loading dialog closes before showError, so the error appears without it; kind is
        // never read here.
        LoadingDialog.close()
        DialogUtil.showError(error)
    }
}
