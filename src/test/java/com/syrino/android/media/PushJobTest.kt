package com.syrino.android.media

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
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
    /** Hands [intent] to the running activity as Android does for a single-top launch. */
    private fun deliver(activity: Activity, intent: Intent) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnNewIntent(activity, intent)
            instrumentation.callActivityOnResume(activity)
        }
    }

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
        deliver(activity, shadowOf(shown.contentIntent).savedIntent)
        AppHarness.waitFor("the notifications screen from the push link") { AppHarness.isShowing(activity, "No notifications yet") }
    }
}
