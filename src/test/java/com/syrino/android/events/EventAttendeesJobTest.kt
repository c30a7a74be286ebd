package com.syrino.android.events

import com.syrino.android.testing.AppHarness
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
        EventsFlow.attendees(activity, "host@garden.example", "hostpass123")
        EventsFlow.waitShowing(activity, "the yes answers of that date", "1 response for Thursday, April 17, 2031")
        assertTrue(AppHarness.isShowing(activity, "Hannah Host"))
    }
}
