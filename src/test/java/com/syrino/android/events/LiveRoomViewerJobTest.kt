package com.syrino.android.events

import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Job 8: a running live room from its link (spaces/<network>/live_spaces/<id>): the member joins as a viewer (the Chime stand-in's meeting), then leaves. The member signs up from the start; a link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomViewerJobTest {
    private fun mine() = StandInServer.store.objects("live_attendees").filter { it.long("user_id") == EventsFlow.memberId() }

    @Test
    fun memberJoinsALiveRoomAndLeaves() {
        val activity = AppHarness.signUp()
        EventsFlow.serviceBinds(LiveNotificationService::class.java)
        EventsFlow.openLink(activity, "spaces/1/live_spaces/51")

        val live = EventsFlow.started(LiveBroadcastActivity::class.java)
        AppHarness.waitFor("the member's place in the room") { mine().isNotEmpty() }
        assertEquals("viewer", mine().single().str("role"))
        assertEquals(51L, mine().single().long("space_id"))
        // The room shows its speaker (the host) and the leave button.
        EventsFlow.waitShowing(live, "the live room", "Leave")
        assertTrue(AppHarness.isShowing(live, "Hannah Host"))

        AppHarness.click(live, "Leave")
        EventsFlow.destroyWhenFinished()
        AppHarness.waitFor("the member's place given up") { mine().isEmpty() }
    }
}
