/*
 * Builds the notification settings screen: delivery-method switches for email and push, an email
 * frequency choice, notification-type switches from the user's settings, and a space notification
 * section for users in at least one MideTec, whose data is requested from NetworkPresenter. Three
 * container fields hold the boxes whose visibility depends on the email and push delivery
 * settings. onSetupComponents assigns them and then calls updateContainerVisibility, which reads
 * the current User each time. saveNotificationSetting commits pending User changes through the
 * main activity.
 */
package com.syrino.android.features.settings.fragments

import callbacks.SupportActionHandler
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.ContainerComponent
import timber.log.Timber

class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {

    /**
     * Nullable because they are set only during onSetupComponents. updateContainerVisibility uses
     * safe calls, so calling it before setup does nothing.
     */
    var emailFrequencyBox: ContainerComponent? = null
    var emailOptionsBox: ContainerComponent? = null
    var pushWarningBox: ContainerComponent? = null

    /**
     * Recomputes both dependent boxes from the current delivery settings. The push warning gets
     * true whenever email or push is on, so its input differs only when both are off. The email
     * options box gets false only when email is off and push is on. For example, email false and
     * push true gives !(true && true) = false.
     */
    fun updateContainerVisibility() {
        pushWarningBox?.model?.toggleGone(
                User.current().getNotificationDeliverySetting(
                        "email"
                ) ||
                        User.current().getNotificationDeliverySetting("push")
        )

        emailOptionsBox?.model?.toggleGone(
                !(!User.current().getNotificationDeliverySetting("email") &&
                        User.current().getNotificationDeliverySetting("push"))
        )
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_notifications_title)
        addSmallSpacer()

        // Only blacklisted users see the caution box, and its button takes the support title and
        // action resolved for this fragment.
        if (User.current().isBlacklisted) {
            val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
            addCautionBoxWithButton(
                    text = resolveString(R.string.blacklisted_warning_main),
                    buttonText = supportActionAndTitle.title.get(this),
                    onButtonClick = SupportActionHandler(2, supportActionAndTitle)
            ).apply {
                model.onClickHandler = MNConsumer { }
                withTopMarginRes(R.dimen.m3)
                withBottomMarginRes(R.dimen.m5)
            }
        }

        Timber.d("Adding Notification Methods Section...")
        addSection(
                titleId = R.string.settings_delivery_methods_title,
                descriptionId = R.string.settings_delivery_methods_message,
                false
        )

        // The email switch starts from the stored email delivery setting, the same value that
        // drives the frequency box and the two dependent boxes.
        addSwitchBox(
                icon = R.drawable.ic_email_grey,
                titleResourceId = R.string.settings_email_enabled_label,
                descriptionResourceId = R.string.settings_email_enabled_helper_text,
                toggled = User.current().getNotificationDeliverySetting("email"),
                onToggled = { _, _ -> }
        )

        // The preselected radio id follows the email_digest setting: true selects
        // email_freq:digest, otherwise email_freq:activity. The box is passed to toggleGone with
        // true when email delivery is off.
        emailFrequencyBox = addRadioBox(
                titleResourceId = R.string.settings_email_frequency_label,
                toggledId = if (User.current().getNotificationDeliverySetting("email_digest"))
                    "email_freq:digest" else "email_freq:activity",
                items = listOf(
                        RadioGroupItem(
                                id = "email_freq:activity",
                                titleResourceId = R.string.settings_email_frequency_activity_label,
                                descriptionResourceId = R.string.settings_email_frequency_activity_helper_text
                        ),
                        RadioGroupItem(
                                id = "email_freq:digest",
                                titleResourceId = R.string.settings_email_frequency_digest_label,
                                descriptionResourceId = R.string.settings_email_frequency_digest_helper_text
                        )
                ),
                onToggle = { _, _ -> }
        ).apply {
            withBottomMarginRes(R.dimen.m2)
            model.toggleGone(!User.current().getNotificationDeliverySetting("email"))
        }

        emailOptionsBox = addSecondaryBox(
                false,
                R.string.settings_email_link_explanation
        ).apply { withBottomMarginRes(R.dimen.m6) }

        addSwitchBox(
                icon = R.drawable.ic_notification_grey,
                titleResourceId = R.string.settings_push_enabled_label,
                descriptionResourceId = R.string.settings_push_enabled_helper_text,
                toggled = User.current().getNotificationDeliverySetting("push"),
                onToggled = { _, _ -> }
        ).apply { withBottomMarginRes(R.dimen.m2) }

        pushWarningBox = addWarningBox(
                false,
                R.string.settings_push_always_on
        )

        // Must come after emailOptionsBox and pushWarningBox are assigned. Called earlier, the
        // safe calls would skip both boxes and their initial visibility would not be set.
        updateContainerVisibility()

        addSpacedDivider()

        Timber.d("Adding Notification Types Section...")
        addSection(
                titleId = R.string.settings_notification_types_title,
                descriptionId = R.string.settings_notification_types_message
        )

        // Adds one labeled switch per entry, in the order of notificationSettings, each starting
        // at its stored flag.
        User.current().notificationSettings.forEach {
            addLabeledSwitch(
                    title = it.label,
                    description = it.description,
                    toggled = it.flag,
                    onToggled = { _, _ -> }
            )
        }

        // The space section appears only when joinedMideTecCount is positive. Its title and
        // message use the network's names for the SolmeBex silo, and it requests the first page
        // with five settings per page.
        if (User.current().joinedMideTecCount > 0) {
            addSpacedDivider()
            Timber.d("Adding Space Notification Section...")
            addSection(
                    resolveString(
                            R.string.settings_space_notifications_title,
                            Network.current().getSiloName("SolmeBex")
                    ),
                    resolveString(
                            R.string.settings_space_notifications_message,
                            Network.current().getSiloPluralName("SolmeBex"),
                            Network.current().getSiloName("SolmeBex")
                    )
            )
            NetworkPresenter.getSpacesNotificationSettings(
                    this,
                    page = 1,
                    perPage = 5,
                    onSuccess = { },
                    onError = { }
            )
        }

        // One analytics screen event is sent per setup run, after all sections are added.
        LegacyAnalytics.sendGAScreen("Settings Notifications")
    }

    /**
     * Commits the current User's changes using the main activity from MBApplication.
     */
    fun saveNotificationSetting(enabled: Boolean) {
        val mainActivity = MBApplication.getMainActivity()
        User.current().commitChanges(
                mainActivity,
                { },
                { }
        )
    }

    companion object {

        @JvmStatic
        fun create() = SettingsNotificationsFragment()

    }

}
