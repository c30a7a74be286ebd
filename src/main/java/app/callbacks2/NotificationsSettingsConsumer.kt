/*
 * Takes switch and check-box events from the notification settings screen as a two-argument
 * callback, writes the chosen delivery settings onto the current User, then asks the fragment to
 * save them. The type code picks the handler, and each handler expects its own argument types: a
 * switch model with a Boolean, or a check-box component with a button key string. A mismatched
 * pair fails the cast. The email and push toggles also refresh container visibility and save with
 * true, while frequency picks save with false.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// type 0 toggles email updates, 1 picks the email frequency, any other value toggles push updates
class NotificationsSettingsConsumer(
        val fragment: SettingsNotificationsFragment,
        val type: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?) {
        with(SettingsNotificationsFragment.Companion) {
            when (type) {
                0 -> {
                    val model = t as SettingsSwitchCardModel?
                    val isEnabled = u as Boolean
                    Timber.d("Toggling Email Updates: $isEnabled")
                    // The frequency box is hidden while email is off and shown when it is on. The
                    // safe calls skip this step if the box or its model is null.
                    this@NotificationsSettingsConsumer.fragment.apply {  emailFrequencyBox?.model?.toggleGone(!isEnabled) }
                    User.current().setNotificationDeliverySetting("email", isEnabled)
                    this@NotificationsSettingsConsumer.fragment.apply {
                        updateContainerVisibility()
                        saveNotificationSetting(true)
                    }
                }
                1 -> {
                    val component = t as CheckBoxComponent?
                    val buttonKey = u as String?

                    when(buttonKey) {
                        "email_freq:digest" -> {
                            Timber.d("Email Frequency: Daily Digest Selected")
                            User.current().setNotificationDeliverySetting("email_digest", true)
                        }
                        "email_freq:activity" -> {
                            Timber.d("Email Frequency: As Activity Happens Selected")
                            User.current().setNotificationDeliverySetting("email_digest", false)
                        }
                    }

                    // The save runs even for an unrecognised key, in which case no setting was
                    // changed first.
                    this@NotificationsSettingsConsumer.fragment.apply { saveNotificationSetting(false) }
                }
                else -> {
                    val isEnabled = u as Boolean
                    // If push is switched on while system notifications are disabled, the switch
                    // is set back off and marked dirty, and a dialog is shown; nothing is stored
                    // or saved in that case.
                    if (isEnabled && !AppUtil.areNotificationsEnabled()) {
                        (t as SettingsSwitchCardModel).setToggled(false).markDirty()
                        DialogUtil.showPushNotificationsDisabledDialog()
                    } else {
                        Timber.d("Toggling Mobile Push Updates: $isEnabled")
                        User.current().setNotificationDeliverySetting("push", isEnabled)
                        if (isEnabled) {
                            this@NotificationsSettingsConsumer.fragment.apply {
                                // RegistrationIntentService is started only when push is being
                                // enabled; disabling push just stores the setting.
                                val context: Context = requireContext()
                                context.startService(Intent(context, RegistrationIntentService::class.java))
                            }
                        }
                        this@NotificationsSettingsConsumer.fragment.apply {
                            updateContainerVisibility()
                            saveNotificationSetting(true)
                        }
                    }
                }
            }
        }
    }
}
