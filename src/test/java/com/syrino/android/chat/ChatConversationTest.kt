package com.syrino.android.chat

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.testing.AppHarness
import com.syrino.android.ui.views.AvatarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Opening a conversation from the list marks it read; a blank message is refused, a message is sent and shown; the host's two quick messages are both shown. */
@RunWith(RobolectricTestRunner::class)
class ChatConversationTest {
    @Test
    fun openedConversationIsReadAndSendsTheMembersMessage() {
        val s = ChatStart()
        val id = s.openConversation()
        val conversation = StandInServer.store.find("conversations", id)!!
        // The server records a read as a key for the member's id inside the conversation's read
        // object.
        s.waitFor("the messages marked read") { conversation.getAsJsonObject("read")?.has(s.memberId.toString()) == true }
        s.waitFor("the list's conversation read") { Conversations.findConversationById(id)!!.unreadCount == 0 }

        // The host's avatar in the title: the host is not blocked, so it carries no blocked mark.
        val shown = { AppHarness.windows(s.activity).flatMap { AppHarness.views(it) }.filter { it.isShown } }
        s.waitFor("the host's avatar in the title") { shown().any { it is AvatarView } }
        // Views that are not shown are filtered out, so the blocked mark passes this check if it
        // is either absent or hidden.
        assertFalse(shown().any { it.id == R.id.tag_blacklist_indicator })

        // This is re-read on each call, so later checks see messages stored since.
        val sent = { StandInServer.store.objects("chat_messages").filter { it.long("user_id") == s.memberId }.map { it.str("text") } }
        val edit = s.view<EditText>(R.id.input_edit)
        edit.requestFocus()
        edit.setText("   ")
        s.view<View>(R.id.commit_icon_button).performClick()
        // Settling for a fixed time before asserting gives a blank send the chance to reach the
        // store, so the empty list shows it was refused.
        AppHarness.settle(2)
        assertEquals(emptyList<String>(), sent())

        edit.setText("Thank you, Hannah!")
        s.view<View>(R.id.commit_icon_button).performClick()
        // The list must hold exactly this one message, which also shows the blank text did not
        // arrive late.
        s.waitFor("the message stored") { sent() == listOf("Thank you, Hannah!") }
        s.waitFor("the message shown") { s.onTop("Thank you, Hannah!") }
        s.waitFor("the list's last message") { Conversations.findConversationById(id)!!.lastMessage.htmlText == "Thank you, Hannah!" }
        // The cached last message must be authored by the member.
        assertEquals(s.memberId, Conversations.findConversationById(id)!!.lastMessage.user.id)

        // Two quick messages of the host, sent within one second: both shown.
        s.hostSends(id, "The roses bloom today.")
        s.hostSends(id, "Come and see them!")
        // Both must show at the same check, so the second did not replace the first.
        s.waitFor("the host's two messages shown") { s.onTop("The roses bloom today.") && s.onTop("Come and see them!") }
    }
}
