package com.syrino.android.media

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.contexts.services.MNFCMListenerService
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push handed to the app as Firebase hands it: the notification shows, its tap opens its link. */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    @Test
    fun pushShowsTheNotificationAndItsTapOpensTheLink() {
        val activity = AppHarness.signUp()
        val message = RemoteMessage.Builder("garden@fcm.example")
            .addData("title", "Hannah Host replied")
            .addData("text", "Your seeds are on their way")
            .addData("link", "edenmethod://spaces/1/notifications")
            .build()
        Robolectric.buildService(MNFCMListenerService::class.java).create().get().onMessageReceived(message)

        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Hannah Host replied", shown.extras.getString(Notification.EXTRA_TITLE))
        AppHarness.deliver(activity, shadowOf(shown.contentIntent).savedIntent)
        AppHarness.waitFor("the notifications screen from the push link") { AppHarness.isShowing(activity, "No notifications yet") }
    }
}
