/*
 * Signs a member up, opens a running room from its link and follows the member's attendee place in
 * StandInServer's store: it is created on join and removed after Leave. Between the two, the
 * room's own window is checked for the speaker's name and the Leave control. The finished screen
 * is handed to LiveRoomSteps before the final wait.
 */
package com.syrino.android.events

import android.widget.TextView
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.long
import stubs.server.str

/** A running live room from its link (spaces/<network>/live_spaces/<id>, handed to the app as a tap on it hands it): the member joins it as an attendee (join_live_as_attendee, the Chime stand-in's meeting), sees its speaker, leaves. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomMemberJobTest {
    @Test
    fun memberJoinsALiveRoomAndLeaves() {
        val activity = AppHarness.signUp()
        // Registered before the link is opened, as in the host's rejoin flow.
        EventsFlow.serviceBinds(LiveNotificationService::class.java)
        EventsFlow.openLink(activity, "spaces/1/live_spaces/51")
        val live = AppHarness.startNextActivity(activity)
        // memberPlaces is read fresh on each call; the join counts as done once any place exists.
        AppHarness.waitFor("the member's place in the room") { LiveRoomSteps.memberPlaces().isNotEmpty() }
        // The single place must have the viewer role and belong to room 51; single throws if a
        // second place exists.
        assertEquals("viewer", LiveRoomSteps.memberPlaces().single().str("role"))
        assertEquals(51L, LiveRoomSteps.memberPlaces().single().long("space_id"))
        // The room shows its speaker (the host) and the member's Leave; in the room's own window, since the home
        // screen's messages under it name the host too.
        AppHarness.waitFor("the room's speaker", 40) {
            // Lays the room out before searching only its own decor view.
            AppHarness.layout(live)
            AppHarness.views(live.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Hannah Host" }
        }
        assertTrue(AppHarness.isShowing(live, "Leave"))

        AppHarness.click(live, "Leave")
        // Hands the finished screen to LiveRoomSteps for destruction before the final wait on the
        // store.
        LiveRoomSteps.destroyWhenFinished(live)
        // Leaving must remove the member's place; the wait fails if the place stays.
        AppHarness.waitFor("the member's place given up") { LiveRoomSteps.memberPlaces().isEmpty() }
    }
}
