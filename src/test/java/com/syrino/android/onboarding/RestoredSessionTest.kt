package com.syrino.android.onboarding

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** A second start: the tokens an earlier sign-in stored restore the session straight to the main screen. */
@RunWith(RobolectricTestRunner::class)
class RestoredSessionTest {
    @Test
    fun storedTokensRestoreTheSessionToTheMainScreen() {
        AppHarness.startServer()
        // What the first start left in the app's preferences: its application token and the member's token.
        val earlier = ServerClient("host@garden.example", "hostpass123")
        // Both tokens are stored before launch, so the app finds them at start just as a second
        // start would.
        AppConfig.setupToken(earlier.appToken)
        AppSession.setUserToken(StandInServer.store.networkId, earlier.token)

        val requests = mutableListOf<String>()
        // Records every request from launch on. The list is locked because the callback may run
        // off the test thread while the test reads it.
        StandInServer.onRequest = { method, path -> synchronized(requests) { requests += "$method $path" } }
        val activity = AppHarness.launch().get()
        AppHarness.waitFor("the main screen", 40) { FragmentNavigator.isMainFragmentShowing() }

        assertEquals("Hannah Host", AppSession.currentUser.fullName)
        assertFalse(AppHarness.isShowing(activity, "Create Account"))
        // No new token and no sign-in: the stored ones were used.
        synchronized(requests) {
            // Neither token route may be called; a new application token or a sign-in would mean
            // the stored tokens were not used.
            assertFalse(requests.any { it.endsWith("create_application_token") || it.endsWith("user_access_token") })
        }
    }
}
