package com.syrino.android.events

import com.syrino.android.R
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Jobs 2 and 3: an event at one of its dates from its link (spaces/<network>/posts/<id>?instance_index=...), then the member's "yes". The member signs up from the start; a link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventRsvpJobTest {
    @Test
    fun eventDetailAtADateAndGoingIsStored() {
        val activity = AppHarness.signUp()
        EventsFlow.openLink(activity, "spaces/1/posts/41?instance_index=20310410170000")
        EventsFlow.waitShowing("the event's detail", "Community Hall")

        // The three answer buttons (yes, maybe, no) carry no text: tapped by their place.
        AppHarness.waitFor("the RSVP buttons") { EventsFlow.view(R.id.rsvp_yes_button) != null }
        EventsFlow.view(R.id.rsvp_yes_button)!!.performClick()
        AppHarness.waitFor("the answer stored") { StandInServer.store.objects("rsvps").isNotEmpty() }
        val rsvp = StandInServer.store.objects("rsvps").single()
        assertEquals(EventsFlow.memberId(), rsvp.long("member_id"))
        assertEquals("yes", rsvp.str("status"))
        assertEquals(41L, rsvp.long("event_id"))
    }
}
