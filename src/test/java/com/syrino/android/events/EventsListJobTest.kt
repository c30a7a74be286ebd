/*
 * Signs a member up, opens the network's events list from its link and waits for an upcoming
 * event. It then checks that a past event is not shown.
 */
package com.syrino.android.events

import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The network's events from its link (spaces/<network>/spaces/<network>/events), the upcoming ones (the past ones lie behind the "Upcoming" filter badge's menu). The member signs up from the start; a link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventsListJobTest {
    @Test
    fun networkEventsListShowsUpcoming() {
        val activity = AppHarness.signUp()
        EventsFlow.openLink(activity, "spaces/1/spaces/1/events")

        EventsFlow.waitShowing(activity, "the upcoming events", "Thursday Seed Circle")
        // Checked once, just after the upcoming row appears; the past event must be absent under
        // the default filter.
        assertFalse(AppHarness.isShowing(activity, "Winter Planning"))
    }
}
