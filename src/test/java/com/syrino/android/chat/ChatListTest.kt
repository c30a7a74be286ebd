package com.syrino.android.chat

import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Chat tab: the member's conversations with their last message and unread count, and the search. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    @Test
    fun listShowsLastMessageAndUnreadCountAndSearchesByTerm() {
        val s = ChatStart()
        val id = s.hostStartsChat("Welcome to the garden, Rosa!")
        s.hostSends(id, "How are the tomatoes?")
        s.openChatTab("How are the tomatoes?")
        // Two host messages, both unread by the member.
        assertEquals(2, Conversations.findConversationById(id)!!.unreadCount)

        // The title's search icon, then a term: the list is asked again for it.
        s.clickIcon(R.drawable.search_bold)
        AppHarness.type(s.activity, "Search", "zucchini")
        // No conversation matches that term, so the listed message disappears.
        s.waitFor("no conversation for the term") { !s.showing("How are the tomatoes?") }
        AppHarness.type(s.activity, "Search", "tomatoes")
        // The term matches the message text, bringing the conversation back.
        s.waitFor("the conversation found by its message") { s.showing("How are the tomatoes?") }
    }
}
