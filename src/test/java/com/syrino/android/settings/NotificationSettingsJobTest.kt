package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.AppHarness.isShowing
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 2: notification settings from the app-settings/notifications link. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest {
    @Test
    fun memberAndSpaceNotificationSettingsFromTheLink() {
        val app = RuntimeEnvironment.getApplication()
        val start = SignedInStart().start()
        val activity = start.activity
        start.openLink("spaces/1/app-settings/notifications")
        // The member's notification types, as the stand-in gives them (data.json member_defaults).
        AppHarness.waitFor("the notification types") { isShowing(activity, "New posts in my spaces") && isShowing(activity, "Direct messages") }
        assertTrue(isShowing(activity, app.getString(R.string.settings_email_enabled_label)))
    }
}
