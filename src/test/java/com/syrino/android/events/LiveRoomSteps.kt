package com.syrino.android.events

import android.Manifest
import android.app.Activity
import androidx.test.platform.app.InstrumentationRegistry
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.testing.AppHarness
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** The live-room steps the host's and the member's tests share. */
object LiveRoomSteps {
    /**
     * Rooms are found by this title together with the host's id, which tells this test's room
     * apart from the others the server holds.
     */
    const val TITLE = "Seedling Q&A"

    /** The rooms the host (member 1) started under [TITLE], as the server stored them. */
    fun hostRooms() = StandInServer.store.objects("live_spaces").filter { it.long("creator_id") == 1L && it.str("name") == TITLE }

    /** The signed-up member's places in live rooms, as the server stored them. */
    fun memberPlaces() = StandInServer.store.objects("live_attendees").filter { it.long("user_id") == EventsFlow.memberId() }

    /**
     * The host signs in from the start and starts a live room from its link
     * (spaces/<network>/spaces/<network>/live_spaces/new, handed to the app as a tap on it hands it): the
     * ready-to-go setup, the streaming time left, a title, Go live; returns the room's screen once it shows End.
     */
    fun hostGoesLive(): Activity {
        val activity = AppHarness.signIn()
        // Camera and microphone, as the host grants them in Android's permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        EventsFlow.serviceBinds(LiveNotificationService::class.java)
        EventsFlow.openLink(activity, "spaces/1/spaces/1/live_spaces/new")
        val live = AppHarness.startNextActivity(activity)
        EventsFlow.waitShowing(live, "the ready-to-go setup", "Ready to go live?")
        // This waits for the streaming time's answer (get_live_space_usage) before the title is
        // typed.
        EventsFlow.waitShowing(live, "the streaming time answered", "Let members know you are live")

        AppHarness.type(live, "Title", TITLE)
        AppHarness.click(live, "Go live")
        AppHarness.waitFor("the room created") { hostRooms().isNotEmpty() }
        // The room is stored first. Only after that does the setup close.
        AppHarness.waitFor("the setup closed") { !AppHarness.isShowing(live, "Ready to go live?") }
        // The host's room: its title bar's End (the creator of a transmitting room).
        AppHarness.waitFor("the host's room") { AppHarness.layout(live); AppHarness.texts(live).any { it.equals("End", true) } }
        return live
    }

    /** Android destroys an activity that finished itself: [activity], once it has. */
    fun destroyWhenFinished(activity: Activity) {
        // A finished activity stays alive under Robolectric. The pause, stop and destroy Android
        // would run are called here, in that order, and only once isFinishing is true.
        AppHarness.waitFor("${activity.javaClass.simpleName} finished") { activity.isFinishing }
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(activity)
            callActivityOnStop(activity)
            callActivityOnDestroy(activity)
        }
        // This lets the work posted by the teardown run.
        AppHarness.advance(10)
    }
}
