package com.syrino.android.chat

import com.syrino.android.features.chat.data.Conversations
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message the host sends arrives live (realtime) in the open conversation and in the list's conversation. */
@RunWith(RobolectricTestRunner::class)
class ChatLiveTest {
    @Test
    fun hostsMessageArrivesLive() {
        val s = ChatStart()
        val id = s.openConversation()
        // Sent after the conversation is open, so it can only arrive through the realtime service.
        s.hostSends(id, "The seed swap starts at noon")
        s.waitFor("the host's message, live") { s.onTop("The seed swap starts at noon") }
        // The list's copy gets it too.
        s.waitFor("the list's last message") { Conversations.findConversationById(id)!!.lastMessage.htmlText == "The seed swap starts at noon" }
    }
}
