/*
 * Wraps no-argument lambdas as MNAction objects that are also Serializable. runThrows invokes the
 * callback, and two of the variants add a fixed step around it.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

class DelayedAction(val callback: () -> Unit) : MNAction, Serializable {
    override fun runThrows() {
        callback()
    }
}

class CloseLoadingDialogAction(val callback: () -> Unit) : MNAction, Serializable {
    override fun runThrows() {
        // The dialog closes before the callback runs, so it is already closed even if the callback
        // throws.
        LoadingDialog.close()
        callback()
    }
}

class AppUtilDelayedAction(val callback: () -> Unit) : MNAction, Serializable {
    override fun runThrows() {
        callback()
    }
}

class PrivateChatSettingsAction(val callback: () -> Unit) : MNAction, Serializable {
    override fun runThrows() {
        callback()
        // This is logged only when the callback returns normally.
        Timber.d("Successfully updated user Private Chat settings.")
    }
}

class UserDelayedAction(val callback: () -> Unit) : MNAction, Serializable {
    override fun runThrows() {
        callback()
    }
}
