package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Error consumer for a request started from a busy button: the button goes idle and the error is
 * shown. [code] tells the requests apart in the log.
 */
class MarkIdleOnErrorConsumer(
    private val model: LegacyButtonModel,
    private val code: Int
) : MNConsumer<CommandError>, Serializable {

    /** The screen that started the request is not needed for the error. */
    constructor(fragment: Any?, model: LegacyButtonModel) : this(model, 0)

    override fun acceptThrows(error: CommandError) {
        // Every consumer built through the secondary constructor logs code 0.
        Timber.d("Request %d failed: %s", code, error.message)
        // Released before the dialog, so the button takes clicks again while the error shows.
        model.markIdle()
        DialogUtil.showError(error)
    }
}
