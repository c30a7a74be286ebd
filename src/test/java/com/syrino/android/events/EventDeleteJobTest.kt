/*
 * Signs the host in, deletes one date of recurring event 41 through the first row's menu and the
 * delete popup, then checks the stored instances and waits for the popup to close.
 */
package com.syrino.android.events

import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.str

/** The host deletes one date of the recurring event: the events list row's more menu, More, Delete Event, This Event, the delete popup's "Delete for all invitees". The host signs in from the start; the events' link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventDeleteJobTest {
    @Test
    fun hostDeletesOneDate() {
        val activity = AppHarness.signIn()
        EventsFlow.firstRowMenu(activity, "More", "Delete Event", "This Event", "Delete for all invitees")

        // Reads the start times of event 41's stored instances afresh on each call; the !! throws
        // if the store has no such event.
        val dates = { StandInServer.store.find("events", 41)!!.getAsJsonArray("instances").map { it.asJsonObject.str("starts_at") } }
        AppHarness.waitFor("the date deleted") { "2031-04-03T17:00:00Z" !in dates() }
        // Once that one date is gone, exactly twelve instances must remain, so deleting more than
        // this date fails here.
        assertEquals(12, dates().size)
        AppHarness.waitFor("the popup closed") { !AppHarness.isShowing(activity, "Delete for all invitees") }
    }
}
