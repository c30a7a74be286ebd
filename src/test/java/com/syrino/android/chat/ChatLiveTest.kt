package com.syrino.android.chat

import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversations
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message the host sends arrives live (realtime) in the open conversation and in the list's conversation. */
@RunWith(RobolectricTestRunner::class)
class ChatLiveTest {
    @Test
    fun hostsMessageArrivesLive() {
        val s = ChatStart()
        val id = s.hostStartsChat("Welcome to the garden, Rosa!")
        s.openChatTab("Welcome to the garden")
        s.click("Welcome to the garden, Rosa!")
        s.waitFor("the conversation") { s.onTop("Welcome to the garden") && s.view<EditText>(R.id.input_edit).isShown }
        s.hostSends(id, "The seed swap starts at noon")
        s.waitFor("the host's message, live") { s.onTop("The seed swap starts at noon") }
        assertEquals("The seed swap starts at noon", Conversations.findConversationById(id)!!.lastMessage.htmlText)
    }
}
