/*
 * Has the host end room 51 through the API, then opens the room's link as a newly signed-up
 * member. The test checks that the room's screen says the livestream has ended and that the member
 * has no place in the room.
 */
package com.syrino.android.events

import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A room that has ended (the host ended it from the host's own app): its link opens the room's screen, which tells so and takes no place. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomEndedJobTest {
    @Test
    fun anEndedRoomsLinkTellsItHasEnded() {
        val activity = AppHarness.signUp()
        // The host's ServerClient ends room 51 before the link is opened, so the room is already
        // ended when the screen loads it.
        ServerClient("host@garden.example", "hostpass123").call("DELETE", "api/v1/networks/1/end_live_space/51")
        EventsFlow.openLink(activity, "spaces/1/live_spaces/51")
        // Starts the activity the link launched; the notice is looked for in that new activity,
        // not in the main one.
        val live = AppHarness.startNextActivity(activity)
        EventsFlow.waitShowing(live, "the ended notice", "The livestream has ended")
        // Opening an ended room must create no attendee place for the member.
        assertTrue(LiveRoomSteps.memberPlaces().isEmpty())
    }
}
