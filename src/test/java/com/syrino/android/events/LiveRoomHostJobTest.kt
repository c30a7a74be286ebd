/*
 * Runs LiveRoomSteps.hostGoesLive, then checks that the host's only room has exactly one attendee
 * place and that its role is speaker.
 */
package com.syrino.android.events

import com.syrino.android.events.LiveRoomSteps.hostRooms
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** The host starts a live room from its link (spaces/<network>/spaces/<network>/live_spaces/new): the live screen's ready-to-go setup (the streaming time left, get_live_space_usage), a title, Go live: create_live_space, the host's place as speaker, the Chime stand-in's meeting joined. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomHostJobTest {
    @Test
    fun hostGoesLive() {
        LiveRoomSteps.hostGoesLive()
        // single throws unless exactly one attendee place belongs to the host's only room; that
        // place must have the speaker role.
        val place = StandInServer.store.objects("live_attendees").single { it.long("space_id") == hostRooms().single().long("id") }
        assertEquals("speaker", place.str("role"))
    }
}
