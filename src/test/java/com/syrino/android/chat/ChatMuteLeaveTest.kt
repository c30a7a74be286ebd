/*
 * The host starts a conversation, then the member mutes it and leaves it through the menu. After
 * each choice the test waits until the server's stored record lists the member's id under the
 * matching key.
 */
package com.syrino.android.chat

import com.google.gson.JsonArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** The list's long-press menu: mute, then leave a conversation; the server stores both, the list drops the one left. */
@RunWith(RobolectricTestRunner::class)
class ChatMuteLeaveTest {
    @Test
    fun muteThenLeaveFromTheLongPressMenu() {
        val s = ChatStart()
        val id = s.hostStartsChat("Welcome to the garden, Rosa!")
        val conversation = StandInServer.store.find("conversations", id)!!
        // True only when the key holds an array that contains the member's id; a missing key or a
        // non-array value counts as false.
        fun has(key: String) = (conversation.get(key) as? JsonArray)?.any { it.asLong == s.memberId } == true
        s.openChatTab("Welcome to the garden")

        s.longClick("Welcome to the garden, Rosa!")
        s.waitFor("the menu") { s.showing("Mute Conversation") }
        s.click("Mute Conversation")
        s.waitFor("the conversation muted") { has("muted_ids") }

        s.longClick("Welcome to the garden, Rosa!")
        s.waitFor("the menu") { s.showing("Leave Conversation") }
        s.click("Leave Conversation")
        s.waitFor("the conversation left") { has("archived_ids") }
        s.waitFor("the list without it") { !s.showing("Welcome to the garden") }
    }
}
