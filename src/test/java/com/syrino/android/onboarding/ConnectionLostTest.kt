package com.syrino.android.onboarding

import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** The first start with the server out of reach shows the connection-lost screen; its relaunch goes on once the server is back. */
@RunWith(RobolectricTestRunner::class)
class ConnectionLostTest {
    @Test
    fun serverOutOfReachShowsConnectionLostThenRelaunches() {
        AppHarness.startServer()
        // The server is started, then stopped, so the first start finds nothing answering.
        StandInServer.stop()
        val activity = AppHarness.launch().get()
        AppHarness.waitFor("the connection-lost screen") { AppHarness.isShowing(activity, "The connection was lost") }

        // Started again before the tap, so the relaunch can reach it.
        AppHarness.startServer()
        AppHarness.click(activity, "RELAUNCH")
        // The relaunch starts a new activity; the checks that follow look at that one.
        val relaunched = AppHarness.startNextActivity(activity)
        AppHarness.waitFor("the sign-up screen", 30) { AppHarness.isShowing(relaunched, "Create Account") }
    }
}
