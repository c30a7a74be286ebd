/*
 * As the signed-in host, opens a room that is still live and answers its rejoin dialog one way per
 * test class: Join stream puts the host back on the stage, and Leave makes the host a viewer.
 * hostReopensRoom runs the shared steps and returns the room's activity. titleControl waits until
 * the title bar shows End or Leave, then returns what it shows. The two classes differ only in the
 * button they pass and the control they expect.
 */
package com.syrino.android.events

import android.Manifest
import android.app.Activity
import android.widget.TextView
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host signs in, opens the link of the host's room that is still live (51, stored as create_live_space stores one), and takes [button] in the rejoin dialog: the room's screen. */
private fun hostReopensRoom(button: String): Activity {
    val activity = AppHarness.signIn()
    // Grants camera and microphone before the room is opened, so the room's screen finds both
    // permissions already held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // Registered through EventsFlow.serviceBinds before the link is opened, since the room's
    // screen is started from that link.
    EventsFlow.serviceBinds(LiveNotificationService::class.java)
    EventsFlow.openLink(activity, "spaces/1/live_spaces/51")
    EventsFlow.waitShowing(activity, "the rejoin dialog", "Livestream open elsewhere")
    AppHarness.click(activity, button)
    // Returns the activity the dialog's button launched; callers check the room in it.
    return AppHarness.startNextActivity(activity)
}

/** The room screen's title-bar control, once laid out: End (the host on the stage) or Leave (a viewer). */
private fun titleControl(live: Activity): List<String> {
    // Lays the room out on every poll until at least one control appears; the controls are then
    // read again after the wait.
    AppHarness.waitFor("the room's title bar") { AppHarness.layout(live); roomControls(live).isNotEmpty() }
    return roomControls(live)
}

/**
 * Collects the texts of shown text views under the room's decor view that read exactly End or
 * Leave, in view order; duplicates are kept, so a second End fails the equality checks.
 */
private fun roomControls(live: Activity) = AppHarness.views(live.window.decorView)
    .mapNotNull { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() }.filter { it == "End" || it == "Leave" }

/** The host opens the link of a room of the host's that is still live (spaces/<network>/live_spaces/<id>): the rejoin dialog; Join takes the host back on the stage (the speaker's setup, the host's End). */
@RunWith(RobolectricTestRunner::class)
class LiveRoomHostRejoinJobTest {
    @Test
    fun hostRejoinsAsSpeaker() {
        val live = hostReopensRoom("Join stream")
        EventsFlow.waitShowing(live, "the speaker's setup", "Ready to go live?")
        // Exactly End and no Leave: the host is back as speaker.
        assertEquals(listOf("End"), titleControl(live))
    }
}

/** The rejoin dialog's Leave (a class of its own: each runs in its own JVM): the host watches the room as a viewer (its Leave, no End). */
@RunWith(RobolectricTestRunner::class)
class LiveRoomHostRejoinAsViewerJobTest {
    @Test
    fun hostLeavesTheStageForTheViewers() {
        val live = hostReopensRoom("Leave")
        // Exactly Leave and no End: the host has no speaker's control.
        assertEquals(listOf("Leave"), titleControl(live))
    }
}
