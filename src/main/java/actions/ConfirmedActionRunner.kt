/*
 * Closes the loading dialog, then runs a stored action and notifies a stored callback, with kind
 * choosing the order and how each is called. The public constructors set kind by argument order:
 * (action, callback) gives 0 and (callback, action) gives 1.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

public class ConfirmedActionRunner private constructor(val kind: kotlin.Int, val callback: MNConsumer<Any>, val action: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(action)
                MNCallback.safeInvoke(callback, MoreMenuResult.create(8))
            }
            else -> {
                LoadingDialog.close()
                // Kind 1 calls the callback with true before running the action, and calls both
                // directly rather than through safeInvoke.
                callback.accept(true)
                action.run()
            }
        }
    }

    public constructor(action: MNAction, callback: MNConsumer<Any>) : this(0, callback, action)

    public constructor(callback: MNConsumer<Any>, action: MNAction) : this(1, callback, action)
}
