package com.syrino.android.events

import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.str

/** The event's host messages the members going, from the attendees' screen (its more menu, "Message Attendees"). The host signs in from the start; the event's link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventMessageAttendeesJobTest {
    @Test
    fun hostMessagesTheMembersGoing() {
        val activity = AppHarness.signIn()
        // Mia says yes to the event (all its dates), as her app sends it.
        EventsFlow.attendees(activity, "mia@garden.example", "miapass123")

        // The attendees' title bar "more" icon.
        val more = AppHarness.windows(activity).flatMap { AppHarness.views(it) }
            .last { it is ImageView && it.isShown && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ic_more }
        generateSequence(more) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        EventsFlow.waitShowing(activity, "the attendees' menu", "Message Attendees")
        AppHarness.click(activity, "Message Attendees")
        EventsFlow.waitShowing(activity, "the message popup", "Send message")
        AppHarness.type(activity, "Write a message", "Bring your own seed trays")
        AppHarness.click(activity, "Send message")

        AppHarness.waitFor("the message stored") { StandInServer.store.objects("event_messages").isNotEmpty() }
        val message = StandInServer.store.objects("event_messages").single()
        assertEquals("Bring your own seed trays", message.str("message"))
        assertEquals("yes", message.getAsJsonArray("rsvp_statuses").single().asString)
        assertEquals(2L, message.getAsJsonArray("recipient_ids").single().asLong)
        // Sent for the whole event, not only the date the attendees were opened on.
        assertEquals("", message.str("instance_index"))
    }
}
