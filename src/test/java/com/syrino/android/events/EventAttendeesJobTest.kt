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

/** Job 4: the members who said yes, from the event's "Attending" title. The member signs up from the start; a link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventAttendeesJobTest {
    @Test
    fun attendeesOfAnEventByTheirAnswer() {
        val activity = AppHarness.signUp()
        // The host says yes to the Thursday Seed Circle (all its dates), as the host's app sends it.
        ServerClient("host@garden.example", "hostpass123").call("POST", "api/v1/networks/1/reply_rsvp/41", mapOf("status" to "yes"))
        EventsFlow.openLink(activity, "spaces/1/posts/41?instance_index=20310417170000")
        EventsFlow.waitShowing("the event's attendees", "Attending")

        EventsFlow.click("Attending")
        EventsFlow.waitShowing("the members who said yes", "Hannah Host")
    }
}
