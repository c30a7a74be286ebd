package com.syrino.android.media

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.managers.AppSession
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediaRoutes
import stubs.server.StandInServer
import stubs.server.bool
import stubs.server.str

/**
 * The notifications tab from the start: the host's comments and cheer on the member's post come in
 * (get_notifications), one is read by a tap (read_notification), then all (mark all read).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {
    private val store get() = StandInServer.store

    /** The notification list: the Compose view and its scrollable node that holds the rows. */
    private fun list(activity: Activity): Pair<View, SemanticsNode> = AppHarness.views(activity.window.decorView).filterIsInstance<ViewRootForTest>().firstNotNullOf { root ->
        val nodes = generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
        nodes.firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.ScrollBy) != null && generateSequence(listOf(node)) { it.flatMap { n -> n.children }.ifEmpty { null } }
                .flatten().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { "your post" in it.text || "No notifications" in it.text } == true }
        }?.let { (root as View) to it }
    }

    private fun scroll(activity: Activity, dy: Float) {
        list(activity).second.config[SemanticsActions.ScrollBy].action!!.invoke(0f, dy)
        AppHarness.settle(1)
    }

    /** The member's pull down from the list's top (the list's pull-to-refresh), on the list's own view. */
    private fun pullToRefresh(activity: Activity) {
        val (view, node) = list(activity)
        val bounds = node.boundsInRoot
        val x = bounds.center.x
        val y = bounds.top + 10
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = MotionEvent.obtain(start, start + step * 16L, action, x, y + step * 30f, 0)
            .also { view.dispatchTouchEvent(it); AppHarness.advance(16) }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 10)
    }

    @Test
    fun othersActivityOnTheMembersPostComesInAndIsRead() {
        val activity = AppHarness.signUp()
        val me = AppSession.currentUser.id
        fun unread() = MediaRoutes.unreadCount(store, me)
        // The member's post as the member's app sends it: main's network data doesn't turn on the
        // features the composer needs (posts, member_post_creation).
        val post = ServerClient("rosa@garden.example", "Sunflower-42").call("POST", "api/v1/networks/1/post", mapOf("text" to "My first seedlings"))
        val postId = post.asJsonObject["id"].asLong
        val host = ServerClient("host@garden.example", "hostpass123")
        repeat(11) { host.call("POST", "api/v1/networks/1/post_comment/$postId", mapOf("text" to "Lovely seedlings $it")) }
        host.call("POST", "api/v1/networks/1/cheer_post/$postId")
        assertEquals(12, unread())

        AppHarness.click(activity, "Notifications")
        AppHarness.waitFor("the list as the start fetched it") { AppHarness.isShowing(activity, "No notifications yet") }
        pullToRefresh(activity)
        AppHarness.waitFor("the host's cheer, newest first") { AppHarness.isShowing(activity, "Hannah Host cheered your post") }
        assertTrue(AppHarness.isShowing(activity, "Hannah Host commented on your post"))
        AppHarness.click(activity, "Hannah Host cheered your post")
        AppHarness.waitFor("the cheer's notification read") { unread() == 11 }
        assertTrue(store.objects("notifications").single { "cheered" in it.str("text") }.bool("is_read"))

        // Its link opened the post; back to the list.
        AppHarness.settle(2)
        if (!AppHarness.isShowing(activity, "commented on your post")) activity.onBackPressedDispatcher.onBackPressed()
        AppHarness.waitFor("the list again") { AppHarness.isShowing(activity, "commented on your post") }
        // The mark-all badge shows while some are unread, after a scroll up.
        scroll(activity, 3000f)
        scroll(activity, -300f)
        AppHarness.waitFor("the mark-all badge") { AppHarness.isShowing(activity, "Mark everything as read") }
        AppHarness.click(activity, "Mark everything as read")
        AppHarness.waitFor("all read on the server") { unread() == 0 }
        AppHarness.waitFor("the badge gone") { !AppHarness.isShowing(activity, "Mark everything as read") }
    }
}
