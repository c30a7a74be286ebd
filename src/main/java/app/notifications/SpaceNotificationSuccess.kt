package app.notifications

import app.callbacks2.NotificationSettingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.NotificationSettingsData
import java.io.Serializable

/**
 * Success of a space notification toggle from the settings list: the row's data keeps the new
 * value, and the space and user lists are updated as for any space notification toggle.
 */
class SpaceNotificationSuccess(
    val data: NotificationSettingsData,
    val enabled: Boolean,
    val spaceId: Long,
) : MNAction, Serializable {
    override fun runThrows() {
        // The row keeps the new value first, and then the shared toggle action updates the space
        // and user lists.
        data.value = enabled
        NotificationSettingAction(spaceId, enabled).run()
    }
}
