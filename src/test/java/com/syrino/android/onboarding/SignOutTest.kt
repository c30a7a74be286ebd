/*
 * Signs up, goes from the Profile tab to the settings screen, and taps sign-out. The app must then
 * show the sign-in screens and hold no user token for the network, and the server must no longer
 * know the old session.
 */
package com.syrino.android.onboarding

import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** Sign out from the personal settings (the Profile tab's settings action) returns to the sign-in screens. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @Test
    fun signOutFromSettingsReturnsToTheSignInScreens() {
        val activity = AppHarness.signUp()
        // The token is kept before sign-out so its server session can be looked up afterwards.
        val token = AppSession.userToken
        AppHarness.click(activity, "Profile")
        AppHarness.waitFor("the profile's settings action") {
            // The settings action may not be there yet; a failed click counts as not yet, and the
            // wait tries again.
            runCatching { AppHarness.click(activity, activity.getString(R.string.settings)) }.isSuccess &&
                FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java)
        }
        AppHarness.waitFor("the sign-out button") { AppHarness.isShowing(activity, activity.getString(R.string.title_conf_signout)) }
        AppHarness.click(activity, activity.getString(R.string.title_conf_signout))

        AppHarness.waitFor("the sign-in screens", 30) { AppHarness.isShowing(activity, "Forgot your password?") }
        assertFalse(AppSession.hasUserToken(StandInServer.store.networkId))
        // The server ended the session: the old token no longer answers.
        assertNull(StandInServer.store.session(token))
    }
}
