package com.syrino.android.events

import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: the members who said yes, from the event's "Attending" title. The member signs up from the start; the event's link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventAttendeesJobTest {
    @Test
    fun attendeesOfAnEventByTheirAnswer() {
        val activity = AppHarness.signUp()
        // The host says yes to the Thursday Seed Circle (all its dates), as the host's app sends it.
        ServerClient("host@garden.example", "hostpass123").call("POST", "api/v1/networks/1/reply_rsvp/41", mapOf("status" to "yes"))
        EventsFlow.openLink(activity, "spaces/1/posts/41?instance_index=20310417170000")
        EventsFlow.waitShowing(activity, "the event's attendees", "Attending")

        AppHarness.click(activity, "Attending")
        EventsFlow.waitShowing(activity, "the yes answers of that date", "1 response for Thursday, April 17, 2031")
        assertTrue(AppHarness.isShowing(activity, "Hannah Host"))
    }
}
