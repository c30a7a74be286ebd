/*
 * Feeds AppUpdateResult values from the Play update manager into a producer channel. A single
 * update-info request emits Available and registers for install-state changes. This happens for a
 * developer-triggered update already in progress, or for an available update that allows
 * IMMEDIATE. awaitClose then suspends until the channel closes and unregisters the listener.
 */
package app.media

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.AppUpdateResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AppUpdateFlowProducer(private val manager: AppUpdateManager) {
    suspend fun ProducerScope<AppUpdateResult>.produce() {
        val listener = AppUpdateStateListener(this, manager)

        // Closing the channel on a final install status is what ends awaitClose.
        val disposableStateListener = DisposingStateListener(listener) { close() }

        manager.appUpdateInfo
            .addOnSuccessListener {
                if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ||
                    (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(
                        AppUpdateType.IMMEDIATE
                    ))) {
                    trySend(AppUpdateResult.Available(manager, it))
                    manager.registerListener(disposableStateListener)
                }
            }
            .addOnFailureListener {
                close(it)
            }

        awaitClose {
            manager.unregisterListener(disposableStateListener)
        }
    }
}
