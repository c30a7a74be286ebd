package com.syrino.android.people

import com.google.gson.JsonObject
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.server.StandInServer

/** The rules the people jobs rest on, through the stand-in's API as members' apps call it. */
class PeopleRulesTest {
    private val net = "api/v1/networks/1"
    private lateinit var omar: ServerClient

    @Before
    fun server() {
        StandInServer.start()
        StandInServer.store.reset()
        omar = ServerClient("omar@garden.example", "omarpass123")
    }

    private fun get(path: String) = omar.call("GET", "$net/$path").asJsonObject
    private fun count(memberId: Int, key: String) = get("get_member/$memberId").get(key).asInt
    private fun names(list: JsonObject, key: String) = list.getAsJsonArray("items").mapNotNull { it.asJsonObject.getAsJsonObject(key)?.get(if (key == "user") "name" else "title")?.asString }

    @Test
    fun followCountsFollowTheFollows() {
        // Mia (2) has no followers yet; Omar (3) follows nobody.
        assertEquals(0, count(2, "follower_count"))
        omar.call("POST", "$net/follow_user", mapOf("member_id" to 2))
        omar.call("POST", "$net/follow_user", mapOf("member_id" to 2))
        assertEquals(1, count(2, "follower_count"))
        assertEquals(1, count(3, "following_count"))
        assertEquals(listOf("Omar Oak"), get("get_followed_members/2").getAsJsonArray("items").map { it.asJsonObject.get("name").asString })

        omar.call("DELETE", "$net/un_follow_user/2")
        assertEquals(0, count(2, "follower_count"))
        assertEquals(0, count(3, "following_count"))
        assertThrows(IllegalStateException::class.java) { omar.call("POST", "$net/follow_user", mapOf("member_id" to 3)) }
    }

    @Test
    fun blockingUnfollowsAndHidesTheMember() {
        omar.call("POST", "$net/follow_user", mapOf("member_id" to 2))
        omar.call("POST", "$net/blacklist_member/2")
        assertEquals(0, count(2, "follower_count"))
        assertTrue(get("get_member/2").get("is_blacklisted").asBoolean)
        val all = get("get_space_all_members/1").getAsJsonArray("items").map { it.asJsonObject.get("name").asString }
        assertFalse("Mia Moss" in all)

        omar.call("DELETE", "$net/un_blacklist_member/2")
        assertTrue("Mia Moss" in get("get_space_all_members/1").getAsJsonArray("items").map { it.asJsonObject.get("name").asString })
    }

    @Test
    fun searchFiltersByTermAndKind() {
        // "tomato": Mia's bio, the tag Tomatoes; of the kinds asked only.
        val every = get("search/1?term=tomato")
        assertEquals(listOf("Mia Moss"), names(every, "user"))
        assertEquals(listOf("Tomatoes"), names(every, "segment"))
        val membersOnly = get("search/1?term=tomato&filter_types[]=members")
        assertEquals(1, membersOnly.get("total_count").asInt)
        assertEquals(listOf("Mia Moss"), names(membersOnly, "user"))
        // Badges are their own kind: Seed Keeper is found as a badge, not as a tag.
        assertEquals(listOf("Seed Keeper"), names(get("search/1?term=seed&filter_types[]=badges"), "segment"))
        assertEquals(0, get("search/1?term=seed&filter_types[]=segments").get("total_count").asInt)
        // The directory's term and excluded members.
        val found = get("get_space_all_members/1?term=o&exclude_user_ids[]=1").getAsJsonArray("items").map { it.asJsonObject.get("name").asString }
        assertEquals(listOf("Mia Moss", "Omar Oak"), found)
    }

    @Test
    fun giftsCostTheSendersPointsAndReachTheReceiver() {
        // 100 starting points; a Sunflower costs 10, a Watering Can 25.
        val answer = omar.call("POST", "$net/send_gift", mapOf("user_id" to 2, "gift_definition_id" to 61, "message" to "For the tomatoes")).asJsonObject
        assertEquals(90, answer.get("points_balance").asInt)
        val received = get("get_gift_transactions/2").getAsJsonArray("items").single().asJsonObject
        assertEquals("Sunflower", received.getAsJsonObject("gift_definition").get("name").asString)
        assertEquals("Omar Oak", received.getAsJsonObject("sender").get("name").asString)
        assertEquals("For the tomatoes", received.get("message").asString)
        repeat(3) { omar.call("POST", "$net/send_gift", mapOf("user_id" to 2, "gift_definition_id" to 62)) }
        assertThrows(IllegalStateException::class.java) { omar.call("POST", "$net/send_gift", mapOf("user_id" to 2, "gift_definition_id" to 62)) }
        assertEquals(15, get("get_gamification_summary").get("points_balance").asInt)
    }
}
