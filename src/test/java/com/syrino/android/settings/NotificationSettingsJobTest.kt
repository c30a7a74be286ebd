package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: notification settings from the Notifications tab's settings icon. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest {
    @Test
    fun memberNotificationSettingsFromTheNotificationsTab() {
        val activity = AppHarness.signUp()
        SettingsSteps.openTab(activity, "Notifications")
        SettingsSteps.tapIcon(activity, activity.getString(R.string.settings))
        SettingsSteps.waitFor(activity, "the notification settings") { FragmentNavigator.isShowingFragment(SettingsNotificationsFragment::class.java) }
        // The member's notification types, as the stand-in gives them (data.json member_defaults).
        SettingsSteps.waitFor(activity, "the notification types") { isShowing(activity, "New posts in my spaces") && isShowing(activity, "Direct messages") }
        assertTrue(isShowing(activity, activity.getString(R.string.settings_email_enabled_label)))
    }
}
