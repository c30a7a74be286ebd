package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Runs when a navigation reached its screen; [kind] names the navigation in the log. A loading
 * dialog left from the step before is closed.
 */
class NavigationCallback(private val kind: Int) : MNAction, Serializable {

    /**
     * Runs on every completion and takes no result, so there is no failure branch.
     */
    override fun runThrows() {
        Timber.d("Navigation %d complete", kind)
        LoadingDialog.close()
    }
}
