/*
 * Bundles four notification-settings follow-up steps into one serializable action. The type code
 * picks the step, and isFromPush changes which messages, keys or dialogs it uses.
 */
package app.callbacks2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

// type selects which of the four actions below is run
class NotificationsSettingsAction(
        val isFromPush: Boolean,
        val type: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (type) {
            0 -> {
                // The toast is shown only in the push variant; the debug log runs in both.
                if (isFromPush) ToastUtil.showDefault(R.string.notification_settings_updated_push)
                Timber.d("Successfully updates user notification settings.")
            }
            1 -> {
                ToastUtil.showDefault(if (isFromPush) R.string.notification_settings_saved_push else R.string.notification_settings_saved)
                // Goes back only after showing the saved message, so this step ends the screen.
                FragmentNavigator.handleBackPressed()
            }
            2 -> {
                Timber.d("Successfully committed user changes to the server.")
                // Only the push variant closes the loading dialog.
                if (isFromPush) LoadingDialog.close()
            }
            else -> SharedPrefUtil.removeValue(SharedPrefsConfig.getDraftPostKey(isFromPush))
        }
    }
}
