/*
 * Signs up a member, has the host post, then hands MNFCMListenerService a Firebase RemoteMessage
 * carrying a title, a text and a link to that post. The test reads the one notification the app
 * shows, checks its title, and sends the notification's content intent back to the app as a tap
 * would. postShown then decides when the post's detail screen shows the post's text.
 */
package com.syrino.android.media

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.services.MNFCMListenerService
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.feed.FeedScreen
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
        // The post must exist first, because the push link is built from its id.
        val postId = FeedScreen.post(FeedScreen.host(), "Quince cuttings on the porch")
        val message = RemoteMessage.Builder("garden@fcm.example")
            .addData("title", "Hannah Host replied")
            .addData("text", "Your seeds are on their way")
            .addData("link", Config.getLinkSchemeProtocol() + "spaces/1/posts/$postId")
            .build()
        // The service is built through Robolectric and its onMessageReceived is called directly,
        // so no Firebase connection takes part.
        Robolectric.buildService(MNFCMListenerService::class.java).create().get().onMessageReceived(message)

        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test if the push showed no notification or more than one.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Hannah Host replied", shown.extras.getString(Notification.EXTRA_TITLE))
        // The PendingIntent's saved intent is what a tap on the notification would send.
        AppHarness.deliver(shadowOf(shown.contentIntent).savedIntent)
        AppHarness.waitFor("the post from the push link") { postShown(activity, "Quince cuttings on the porch") }
    }
}

/** The post's detail is the screen shown, and its own views show [text] (laid out as the held-back frame would). */
internal fun postShown(activity: Activity, text: String): Boolean {
    // The layout comes first, so isShown and the texts match the frame the paused choreographer
    // holds back.
    AppHarness.layout(activity)
    // This is null while another fragment is current or the detail has no view yet, and then
    // waitFor keeps polling.
    val view = (FragmentNavigator.currentFragment as? PostDetailFragment)?.view ?: return false
    return AppHarness.views(view).any { it is TextView && it.isShown && it.text.contains(text) }
}
