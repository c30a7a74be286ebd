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

/** Job 8: a live room from its link (spaces/<network>/live_spaces/<id>), opened as a viewer. The member signs up from the start; a link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomViewerJobTest {
    @Test
    fun memberJoinsALiveRoomFromItsLink() {
        val activity = AppHarness.signUp()
        EventsFlow.openLink(activity, "spaces/1/live_spaces/51")

        val live = EventsFlow.started(LiveBroadcastActivity::class.java)
        assertEquals(51L, live.intent.getLongExtra(LiveBroadcastActivity.ARGUMENT_LIVE_SPACE, -1))
        // A viewer watches the room's stream (no meeting place is asked for as a viewer): the room with its one speaker.
        EventsFlow.waitShowing("the live room", "Leave")
    }
}
