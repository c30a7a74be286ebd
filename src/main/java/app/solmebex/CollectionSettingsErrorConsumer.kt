/*
 * Handles a failed command by showing its error and then running the follow-up action through
 * MNCallback's null-safe invoker.
 */
package app.solmebex

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Failure of opening a collection's settings ([kind] 0): the error is shown and the caller's
 * [action] still runs, as it does on success, so whatever waits for it is released.
 */
class CollectionSettingsErrorConsumer(private val kind: Int, private val action: MNAction?) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        DialogUtil.showError(error)
        // A null action is skipped, and anything it throws is reported rather than passed back.
        MNCallback.safeInvoke(action)
    }
}
