package com.syrino.android.events

import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Jobs 2 and 3: an event at one of its dates from its link (spaces/<network>/posts/<id>?instance_index=..., as a notification carries it: the events list's rows take no tap in the first commit), then the member's "yes" for that date. The member signs up from the start. */
@RunWith(RobolectricTestRunner::class)
class EventRsvpJobTest {
    @Test
    fun eventDetailAndGoingIsStored() {
        val activity = AppHarness.signUp()
        EventsFlow.openLink(activity, "spaces/1/posts/41?instance_index=20310410170000")
        EventsFlow.waitShowing(activity, "the event's detail", "Community Hall, Elm Street")
        EventsFlow.waitShowing(activity, "the date's times", "5:00pm - 7:00pm")

        // The three answer buttons (yes, maybe, no) carry no text: tapped by their place.
        AppHarness.waitFor("the RSVP buttons") { EventsFlow.view(activity, R.id.rsvp_yes_button) != null }
        EventsFlow.view(activity, R.id.rsvp_yes_button)!!.performClick()
        // A recurring event asks which dates the answer is for.
        EventsFlow.waitShowing(activity, "the recurring event's choice", "This Event")
        AppHarness.click(activity, "This Event")
        AppHarness.waitFor("the answer stored") { StandInServer.store.objects("rsvps").isNotEmpty() }
        val rsvp = StandInServer.store.objects("rsvps").single()
        assertEquals(EventsFlow.memberId(), rsvp.long("member_id"))
        assertEquals("yes", rsvp.str("status"))
        assertEquals(41L, rsvp.long("event_id"))
        assertEquals("20310410170000", rsvp.str("instance_index"))
        // The detail shows the member's answer, with its cancel.
        EventsFlow.waitShowing(activity, "the answer shown", "Cancel")
    }
}
