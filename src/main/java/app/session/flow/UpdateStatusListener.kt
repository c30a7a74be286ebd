/*
 * Follows Play in-app update install states and gives the user feedback through toasts. When the
 * download is done, it posts an ongoing notification that opens MainActivity. The BooleanRef is
 * state shared with the caller: it is set the first time a DOWNLOADING state arrives, so the
 * progress toast shows once, and nothing here resets it. Failure and cancellation show toasts,
 * while the pending, installing, installed, UI-intent and unknown states are only logged.
 */
package app.session.flow

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.resolveString
import com.syrino.android.models.utils.ToastUtil
import kotlin.jvm.internal.Ref
import timber.log.Timber

class UpdateStatusListener(
    private val downloadNoticeShown: Ref.BooleanRef,
    private val context: Context) : InstallStateUpdatedListener
{
    override fun onStateUpdate(state: InstallState)
    {
        // The when has no else branch, so an install status outside these constants does nothing.
        when(state.installStatus())
        {
            InstallStatus.PENDING -> Timber.d("Update Pending")

            InstallStatus.DOWNLOADING ->
            {
                // Download progress is reported repeatedly, and the toast appears only while the
                // shared flag is still false.
                if(!downloadNoticeShown.element)
                {
                    downloadNoticeShown.element = true
                    Timber.d("Downloading Update...")
                    ToastUtil.showDefault(R.string.app_update_check_progress)
                }
            }

            InstallStatus.INSTALLED -> Timber.d("Update Installed")

            InstallStatus.INSTALLING -> Timber.d("Installing Update...")

            InstallStatus.FAILED ->
            {
                Timber.d("Update Failed")
                ToastUtil.showError(R.string.err_app_update_failed)
            }

            InstallStatus.CANCELED ->
            {
                Timber.d("Update Canceled")
                ToastUtil.showDefault(R.string.app_update_canceled)
            }

            InstallStatus.DOWNLOADED ->
            {
                Timber.d("Update Downloaded")

                // The same string serves as the notification channel id and as the action of the
                // launch intent.
                val channelId = "mighty_update_complete"
                // requestCode is used both as the PendingIntent request code and as an argument to
                // sendNotification.
                val requestCode = 165654

                // FLAG_IMMUTABLE stops whoever fires the intent from altering it, and Android 12
                // and later require an explicit mutability flag.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    requestCode,
                    Intent(context, MainActivity::class.java).apply { action = channelId },
                    PendingIntent.FLAG_IMMUTABLE)

                // setOngoing keeps the notification from being swiped away by the user, and it is
                // colorized with the app's main color.
                val notification = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(context.resolveString(R.string.app_update_complete_title))
                    .setContentText(context.resolveString(R.string.app_update_complete_message))
                    .setContentIntent(pendingIntent)
                    .setColor(Config.appMainColor(context))
                    .setColorized(true)
                    .setOngoing(true)
                    .build()

                // channelId fills two separate arguments of sendNotification.
                AppUtil.sendNotification(context, notification, requestCode, channelId, channelId)
            }

            InstallStatus.REQUIRES_UI_INTENT -> Timber.d("Update Requires UI Intent")

            InstallStatus.UNKNOWN -> Timber.d("Update Status Unknown")
        }
    }
}
