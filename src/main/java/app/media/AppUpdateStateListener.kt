package app.media

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.ktx.AppUpdateResult
import kotlinx.coroutines.channels.ProducerScope

/**
 * Maps Play install states onto AppUpdateResult values for the producer's channel.
 */
class AppUpdateStateListener(
    private val scope: ProducerScope<AppUpdateResult>,
    private val manager: AppUpdateManager
) : InstallStateUpdatedListener {
    /**
     * Offers the latest [InstallState] to the [ProducerScope].
     *
     * When [InstallStatus.DOWNLOADED] is emitted, it signals that the update was downloaded and is
     * ready to be installed with [AppUpdateResult.Downloaded] to be passed downstream.
     */
    override fun onStateUpdate(state: InstallState) {
        // DOWNLOADED becomes Downloaded and carries the manager, so downstream can finish the
        // install. Every other status goes out as InProgress.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            scope.trySend(AppUpdateResult.Downloaded(manager))
        } else {
            scope.trySend(AppUpdateResult.InProgress(state))
        }
    }
}
