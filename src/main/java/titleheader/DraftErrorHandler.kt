package titleheader

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Shows a failed request's error. Mode 26 (moving a post to drafts) first closes the loading
 * dialog shown while the request ran; any other mode (20, resolving a video) only shows the error.
 */
class DraftErrorHandler(private val mode: Int) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        // Every mode shows the error; any mode other than 26, not just 20, skips closing the
        // loading dialog.
        when (mode) {
            26 -> {
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            else -> DialogUtil.showError(error)
        }
    }
}
