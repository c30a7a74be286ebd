/*
 * Wraps an AppUpdateStateListener so that the wrapped listener always sees each update first and
 * the dispose action, given this wrapper, runs afterwards.
 */
package app.media

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class DisposingStateListener(
    private val listener: AppUpdateStateListener,
    private val disposeAction: (DisposingStateListener) -> Unit
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        listener.onStateUpdate(state)

        // Stop listening once the install reaches a final state
        when(state.installStatus()) {
            // Order matters for DOWNLOADED, because the Downloaded result is sent before disposal
            // can close the channel.
            InstallStatus.CANCELED,
            InstallStatus.UNKNOWN,
            InstallStatus.FAILED,
            InstallStatus.DOWNLOADED -> disposeAction(this)
        }
    }
}
