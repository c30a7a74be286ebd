package com.syrino.android.media

import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notifications tab from the start: the member's list from get_notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {
    @Test
    fun notificationsTabShowsTheMembersList() {
        val activity = AppHarness.signUp()
        AppHarness.click(activity, "Notifications")
        AppHarness.waitFor("the notification list") { AppHarness.isShowing(activity, "No notifications yet") }
    }
}
