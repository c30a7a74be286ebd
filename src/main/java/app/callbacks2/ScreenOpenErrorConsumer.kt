/*
 * Answers a failed screen opening: the failure is logged with the screen's kind, the navigation
 * button is set idle, then the error is shown.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Error handler of a screen opened from a navigation button: the button is released so it takes
 * the next click, and the error is shown. [kind] names the screen in the log.
 */
class ScreenOpenErrorConsumer(
    private val model: NavigationButtonModel,
    private val kind: Int
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not open screen %d: %s", kind, error.message)
        // Freed before the dialog opens, so the button is idle even while the error is on screen.
        model.markIdle()
        DialogUtil.showError(error)
    }
}
