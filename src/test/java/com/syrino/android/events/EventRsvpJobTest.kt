/*
 * Signs a member up and answers yes to one date of event 41 through EventsFlow.goingOnApril10. It
 * then checks the single stored rsvp row field by field. Last, it waits for the detail to show
 * Cancel.
 */
package com.syrino.android.events

import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** An event at one of its dates from its link (spaces/<network>/posts/<id>?instance_index=..., as a notification carries it: the events list's rows take no tap in the first commit), then the member's "yes" for that date. The member signs up from the start. */
@RunWith(RobolectricTestRunner::class)
class EventRsvpJobTest {
    @Test
    fun eventDetailAndGoingIsStored() {
        val activity = AppHarness.signUp()
        EventsFlow.goingOnApril10(activity)
        // single throws unless exactly one rsvp was stored, so a duplicate answer fails here.
        val rsvp = StandInServer.store.objects("rsvps").single()
        assertEquals(EventsFlow.memberId(), rsvp.long("member_id"))
        assertEquals("yes", rsvp.str("status"))
        assertEquals(41L, rsvp.long("event_id"))
        // The instance index is stored as the string the link carried, not as a number, so the
        // comparison is textual.
        assertEquals("20310410170000", rsvp.str("instance_index"))
        // The detail shows the member's answer, with its cancel.
        EventsFlow.waitShowing(activity, "the answer shown", "Cancel")
    }
}
