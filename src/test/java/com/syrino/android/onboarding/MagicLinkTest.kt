package com.syrino.android.onboarding

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.str

/** Magic link: the sign-in screen's "Forgot your password?" mails a link; the link with its token signs the member in. */
@RunWith(RobolectricTestRunner::class)
class MagicLinkTest {
    @Test
    fun mailedLinkSignsTheMemberIn() {
        val activity = OnboardingSteps.signInScreen()
        AppHarness.click(activity, "Forgot your password?")
        AppHarness.waitFor("the email prompt") { AppHarness.isShowing(activity, "Next") }
        AppHarness.type(activity, "Email", "host@garden.example")
        AppHarness.click(activity, "Next")
        AppHarness.waitFor("the link sent") { AppHarness.isShowing(activity, "Check your email") }

        // single() holds only if the request mailed exactly one message.
        val mail = StandInServer.store.objects("outbox").single()
        assertEquals("host@garden.example", mail.str("to"))
        AppHarness.openLink(mail.str("link"))
        AppHarness.waitFor("the main screen", 40) {
            // A Skip prompt may come before the main screen; each poll taps it while it shows, so
            // the wait passes either way.
            if (AppHarness.isShowing(activity, "Skip")) AppHarness.click(activity, "Skip")
            FragmentNavigator.isMainFragmentShowing()
        }
        assertEquals("Hannah Host", AppSession.currentUser.fullName)
    }
}
