package com.syrino.android.media

import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the notifications rest on: the unread count (get_user) follows reads; a member reads
 * and lists only the member's own notifications; a member's own cheer tells the member nothing.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationRulesTest {
    @Test
    fun unreadCountFollowsReadsAndOthersNotificationsAreRefused() {
        AppHarness.signUp()
        val member = ServerClient("rosa@garden.example", "Sunflower-42")
        val host = ServerClient("host@garden.example", "hostpass123")
        fun unread() = member.call("GET", "api/v1/networks/1/get_user").asJsonObject["unread_notification_count"].asInt
        val postId = member.call("POST", "api/v1/networks/1/post", mapOf("text" to "Tomatoes")).asJsonObject["id"].asLong
        member.call("POST", "api/v1/networks/1/cheer_post/$postId")
        assertEquals(0, unread())

        host.call("POST", "api/v1/networks/1/cheer_post/$postId")
        host.call("POST", "api/v1/networks/1/post_comment/$postId", mapOf("text" to "Nice"))
        assertEquals(2, unread())
        val items = member.call("GET", "api/v1/networks/1/get_notifications").asJsonObject["items"].asJsonArray
        val first = items[0].asJsonObject["id"].asLong

        val refused = assertThrows(IllegalStateException::class.java) { host.call("PUT", "api/v1/networks/1/read_notification/$first") }
        assertTrue(refused.message!!.contains("404"))
        assertEquals(0, host.call("GET", "api/v1/networks/1/get_notifications").asJsonObject["total_count"].asInt)
        assertEquals(2, unread())

        member.call("PUT", "api/v1/networks/1/read_notification/$first")
        member.call("PUT", "api/v1/networks/1/read_notification/$first")
        assertEquals(1, unread())
        host.call("PUT", "api/v1/networks/1/mark_all_notification_as_read")
        assertEquals(1, unread())
        member.call("PUT", "api/v1/networks/1/mark_all_notification_as_read")
        assertEquals(0, unread())
    }
}
