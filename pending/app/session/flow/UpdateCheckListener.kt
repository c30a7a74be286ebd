/*
 * Turns the result of a Play app-update check into one callback that carries an availability flag
 * and the update info. onComplete reports true only when the task succeeded and the availability
 * is UPDATE_AVAILABLE. A cancelled or failed task reports false with no info. dispose removes the
 * same callback from Compose's snapshot apply-observer list while holding the snapshot lock.
 */
package app.session.flow

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotKt
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import timber.log.Timber

class UpdateCheckListener(private val callback: (Boolean, AppUpdateInfo?) -> Unit)
    : OnCompleteListener<Any>, ObserverHandle
{
    override fun dispose()
    {
        synchronized(SnapshotKt.getLock())
        {
            @Suppress("UNCHECKED_CAST")
            SnapshotKt.applyObservers =
                SnapshotKt.applyObservers.minus(callback as (Set<Any>, Snapshot) -> Unit)
        }
    }

    override fun onComplete(task: Task<Any>)
    {
        when
        {
            task.isSuccessful ->
            {
                // A successful result is expected to be an AppUpdateInfo, and any other type makes
                // this cast throw.
                val info = task.result as AppUpdateInfo
                // Other availability values, such as an update already in progress, give false,
                // but the info is still passed along.
                val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                Timber.d("App Update Check Successful: Update Available: $available")
                callback(available, info)
            }

            task.isCanceled ->
            {
                Timber.e("App Update Check Failed: Task was canceled")
                callback(false, null)
            }

            else ->
            {
                Timber.e("App Update Check Failed: ${task.exception?.message}")
                callback(false, null)
            }
        }
    }
}
