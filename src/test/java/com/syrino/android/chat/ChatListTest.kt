package com.syrino.android.chat

import android.view.View
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Chat tab: the member's conversations with their last message and unread count, and the search. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    @Test
    fun listShowsLastMessageAndUnreadCountAndSearchesByTerm() {
        val s = ChatStart()
        val id = s.hostStartsChat("Welcome to the garden, Rosa!")
        s.hostSends(id, "How are the tomatoes?")
        s.openChatTab("How are the tomatoes?")
        s.waitFor("the host's conversation") { s.showing("Hannah Host") }
        assertEquals(2, Conversations.findConversationById(id)!!.unreadCount)

        // The title's search icon, then a term: the list is asked again for it.
        AppHarness.views(s.root()).first { it is ImageView && it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.search_bold }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick() }
        AppHarness.type(s.activity, "Search", "zucchini")
        s.waitFor("no conversation for the term") { !s.showing("Hannah Host") }
        AppHarness.type(s.activity, "Search", "tomatoes")
        s.waitFor("the conversation found by its message") { s.showing("Hannah Host") }
    }
}
