package app.navigation

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Holds the step to run once a space's about data is loaded, and runs it when invoked; a null
 * step is skipped.
 */
class ActionHolder(
    @JvmField
    val action: MNAction?
) : MNAction, Serializable {
    override fun runThrows() {
        // Every invoke runs the held step again; nothing marks it done.
        MNCallback.safeInvoke(action)
    }
}
