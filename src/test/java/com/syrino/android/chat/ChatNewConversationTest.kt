/*
 * Starts a pair conversation from the member's side and checks it end to end. The composer's
 * offered text is sent unchanged, the server stores one message from the member, its conversation
 * holds the member and user 1, and the open chat shows the message.
 */
package com.syrino.android.chat

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** A new conversation from the list's "New message": the member picked, the starter offered, the first pair message sent. */
@RunWith(RobolectricTestRunner::class)
class ChatNewConversationTest {
    @Test
    fun startsAConversationWithAMemberFromNewMessage() {
        val s = ChatStart()
        s.openChatTab("New message")
        s.click("New message")
        // runCatching turns view()'s AssertionError into a retry until a member row is shown.
        s.waitFor("the members to pick from") { runCatching { s.view<View>(R.id.user_name_text) }.isSuccess }
        s.click("Hannah Host")
        s.click("Next")

        // The empty chat offers an opening line for Hannah in the composer.
        val edit = { s.view<EditText>(R.id.input_edit) }
        s.waitFor("the conversation starter") { edit().text.startsWith("Hi Hannah!") }
        // The text is kept before sending, so the stored message can be matched to it.
        val starter = edit().text.toString()
        s.view<View>(R.id.commit_icon_button).performClick()

        val stored = { StandInServer.store.objects("chat_messages").filter { it.long("user_id") == s.memberId } }
        s.waitFor("the first message stored") { stored().size == 1 }
        assertEquals(starter, stored().single().str("text"))
        val conversation = StandInServer.store.require("conversations", stored().single().long("conversation_id"))
        // The ids are compared as a set, so their order in the stored array does not matter.
        assertEquals(setOf(s.memberId, 1L), conversation.getAsJsonArray("member_ids").map { it.asLong }.toSet())
        s.waitFor("the message shown") { s.onTop(starter) }
    }
}
