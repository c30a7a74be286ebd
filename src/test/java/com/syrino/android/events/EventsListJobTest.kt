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

/** Job 1: the network's events from its link (spaces/<network>/spaces/<network>/events), the upcoming ones (the past ones lie behind the "Upcoming" filter badge's menu). The member signs up from the start; a link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventsListJobTest {
    @Test
    fun networkEventsListShowsUpcoming() {
        val activity = AppHarness.signUp()
        EventsFlow.openLink(activity, "spaces/1/spaces/1/events")

        EventsFlow.waitShowing("the upcoming events", "Thursday Seed Circle")
        assertFalse(EventsFlow.isShowing("Winter Planning"))
    }
}
