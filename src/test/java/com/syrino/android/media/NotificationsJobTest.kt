package com.syrino.android.media

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.services.MNFCMListenerService
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.bool
import stubs.server.str

/**
 * The notifications tab from the start: the host comments on the member's post, the server makes
 * the member's notification and sends its push, which the app takes as its cue to fetch the list
 * again (MNFCMListenerService → NotificationManager.refresh); the tab shows it, a tap reads it and
 * opens its link: the post's screen.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {
    /** A layout pass of the app's Compose views, as the frame that the paused choreographer holds back would run it (the list places its rows there). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
    private fun showing(activity: Activity, text: String): Boolean {
        // Measures and lays out each Compose root before the text is looked up. Without this the
        // list's rows may never be placed, and the text would not be found.
        AppHarness.windows(activity).flatMap { AppHarness.views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        return AppHarness.isShowing(activity, text)
    }

    @Test
    fun othersCommentComesInAndIsReadFromTheList() {
        val activity = AppHarness.signUp()
        // The member's own post, made through the API, so that the host's comment on it makes a
        // notification for the member.
        val post = ServerClient("rosa@garden.example", "Sunflower-42").call("POST", "api/v1/networks/1/post", mapOf("text" to "My first seedlings"))
        ServerClient("host@garden.example", "hostpass123")
            .call("POST", "api/v1/networks/1/post_comment/${post.asJsonObject["id"].asLong}", mapOf("text" to "Lovely seedlings"))
        // The comment must make exactly one notification; none or a second fails single().
        val made = StandInServer.store.objects("notifications").single()
        // Its push, as Firebase hands it to the app (no push service here).
        val push = RemoteMessage.Builder("garden@fcm.example").addData("title", made.str("text")).addData("link", made.str("link")).build()
        // The service is built and created as Android would create it, then given the push
        // directly.
        Robolectric.buildService(MNFCMListenerService::class.java).create().get().onMessageReceived(push)

        AppHarness.click(activity, "Notifications")
        AppHarness.waitFor("the host's comment in the list") { showing(activity, "Hannah Host commented on your post") }
        AppHarness.click(activity, "Hannah Host commented on your post")
        // Reads the stored notification's is_read on each poll, so this passes only once the tap
        // has reached the server.
        AppHarness.waitFor("the notification read on the server") { made.bool("is_read") }
        // The notification's link must end on the post's screen, not just mark it read.
        AppHarness.waitFor("the post of the comment opened") { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
    }
}
