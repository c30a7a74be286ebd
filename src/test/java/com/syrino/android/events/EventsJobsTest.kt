package com.syrino.android.events

import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** The events jobs from the start: a signed-up member opens the network's events, an event, answers it. */
@RunWith(RobolectricTestRunner::class)
class EventsJobsTest {
    @Test
    fun networkEventsListShowsUpcomingThenPast() {
        val controller = EventsFlow.signedIn()
        val activity = controller.get()
        EventsFlow.openLink(controller, "spaces/1/spaces/1/events")

        AppHarness.waitFor("the upcoming events") { AppHarness.isShowing(activity, "Thursday Seed Circle") }
        assertFalse(AppHarness.isShowing(activity, "Winter Planning"))
        AppHarness.click(activity, "Past")
        AppHarness.waitFor("the past events") { AppHarness.isShowing(activity, "Winter Planning") }
    }

    @Test
    fun memberAnswersGoingAndTheCountFollows() {
        val controller = EventsFlow.signedIn()
        val activity = controller.get()
        EventsFlow.openLink(controller, "spaces/1/spaces/1/events")
        AppHarness.waitFor("the upcoming events") { AppHarness.isShowing(activity, "Thursday Seed Circle") }

        AppHarness.click(activity, "Going")
        AppHarness.waitFor("the answer stored") { StandInServer.store.objects("rsvps").isNotEmpty() }
        val rsvp = StandInServer.store.objects("rsvps").single()
        val member = StandInServer.store.objects("members").single { it.str("email") == "rosa@garden.example" }
        assertEquals(member.long("id"), rsvp.long("member_id"))
        assertEquals("yes", rsvp.str("status"))
        assertEquals(41L, rsvp.long("event_id"))
    }
}
