package com.syrino.android.events

import android.Manifest
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Job 7: the host starts a live room from its link (spaces/<network>/spaces/<network>/live_spaces/new): the live screen's ready-to-go setup (the streaming time left, get_live_space_usage), a title, Go live: create_live_space, the host's place as speaker, the Chime stand-in's meeting joined. The host signs in from the start; the link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomHostJobTest {
    @Test
    fun hostGoesLive() {
        val activity = AppHarness.signIn()
        // Camera and microphone, as the host grants them in Android's permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        EventsFlow.serviceBinds(LiveNotificationService::class.java)
        EventsFlow.openLink(activity, "spaces/1/spaces/1/live_spaces/new")
        val live = AppHarness.startNextActivity(activity)
        EventsFlow.waitShowing(live, "the ready-to-go setup", "Ready to go live?")
        EventsFlow.waitShowing(live, "the streaming time answered", "Let members know you are live")

        AppHarness.type(live, "Title", "Seedling Q&A")
        AppHarness.click(live, "Go live")
        val rooms = { StandInServer.store.objects("live_spaces").filter { it.long("creator_id") == 1L && it.str("name") == "Seedling Q&A" } }
        AppHarness.waitFor("the room created") { rooms().isNotEmpty() }
        val place = StandInServer.store.objects("live_attendees").single { it.long("space_id") == rooms().single().long("id") }
        assertEquals("speaker", place.str("role"))
        AppHarness.waitFor("the setup closed") { !AppHarness.isShowing(live, "Ready to go live?") }
        // The host's room: its title bar's End (the creator of a transmitting room).
        AppHarness.waitFor("the host's room") { AppHarness.layout(live); AppHarness.texts(live).any { it.equals("End", true) } }
    }
}
