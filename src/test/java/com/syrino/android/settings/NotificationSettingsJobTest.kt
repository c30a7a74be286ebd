package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Assert.assertEquals
import com.syrino.android.data.models.User
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/**
 * Notification settings from the app-settings/notifications link, the way the first commit
 * reaches them (the Notifications tab's title composes only its text: its settings icon,
 * ComposeSlot kind 1, is composed nowhere; the personal settings have no notifications row).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest {
    @Test
    fun memberNotificationSettingsFromTheLink() {
        val activity = AppHarness.signUp()
        // The member's notification types as the stand-in gives them (data.json member_defaults), in the
        // user the screen draws its switches from (their titles are not seen drawn under Robolectric).
        assertEquals(listOf("New posts in my spaces", "Comments on my posts", "Direct messages"), User.current().notificationSettings.map { it.label })
        SettingsSteps.openLink(activity, "spaces/1/app-settings/notifications")
        SettingsSteps.waitFor(activity, "the notification settings") {
            FragmentNavigator.isShowingFragment(SettingsNotificationsFragment::class.java) && isShowing(activity, activity.getString(R.string.settings_email_frequency_label))
        }
    }
}

/** A restricted member's notification settings: the caution box's Support button opens the support choice. */
@RunWith(RobolectricTestRunner::class)
class RestrictedMemberSupportJobTest {
    @Test
    fun cautionBoxButtonOpensSupport() {
        val activity = AppHarness.signUp {
            StandInServer.store.obj("member_defaults").addProperty("is_blacklisted", true)
            StandInServer.store.network.addProperty("support_enabled", true)
        }
        SettingsSteps.openLink(activity, "spaces/1/app-settings/notifications")
        SettingsSteps.waitFor(activity, "the caution box") { isShowing(activity, activity.getString(R.string.blacklisted_warning_main)) }
        SettingsSteps.click(activity, activity.getString(R.string.support))
        SettingsSteps.waitFor(activity, "the support choice") { isShowing(activity, activity.getString(R.string.menu_help_center)) }
    }
}
