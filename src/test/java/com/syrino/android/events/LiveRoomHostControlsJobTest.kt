/*
 * Has the host go live through LiveRoomSteps, tap End and let the finished screen be destroyed. It
 * then checks that the room gained ended_at and that none of its attendee places remain.
 */
package com.syrino.android.events

import com.syrino.android.events.LiveRoomSteps.hostRooms
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long

/** The host in the room it started ends it: the title bar's End closes the room's screen, which ends the room (end_live_space). */
@RunWith(RobolectricTestRunner::class)
class LiveRoomHostControlsJobTest {
    @Test
    fun hostEndsTheRoom() {
        val live = LiveRoomSteps.hostGoesLive()
        AppHarness.click(live, "End")
        // Hands the finished screen to LiveRoomSteps for destruction before the store is checked.
        LiveRoomSteps.destroyWhenFinished(live)
        // hostRooms must still hold exactly one room, now with an ended_at field.
        AppHarness.waitFor("the room ended") { hostRooms().single().has("ended_at") }
        val id = hostRooms().single().long("id")
        // Ending the room must also clear every attendee place in it, the host's included.
        assertTrue(StandInServer.store.objects("live_attendees").none { it.long("space_id") == id })
    }
}
