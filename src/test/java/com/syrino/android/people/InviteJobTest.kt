package com.syrino.android.people

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.syrino.android.app.managers.Config
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.str

/** Job 6: the invite screen: the member's referral link, shared through Android's share sheet. */
@RunWith(RobolectricTestRunner::class)
class InviteJobTest {
    @Test
    fun inviteScreenShowsTheReferralLinkAndSharesIt() {
        val activity = PeopleSteps.signedUp()
        // The first commit opens the invite screen from the ambassador link (DeepLinkRouter.launchAmbassador),
        // as a tapped link reaches the running app.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + "spaces/1/ambassador")))
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnResume(activity)
        }
        PeopleSteps.see(activity, "Referral Link", "Share via")
        AppHarness.waitFor("the referral link made") { PeopleSteps.me().str("referral_token").isNotEmpty() }
        val token = PeopleSteps.me().str("referral_token")
        PeopleSteps.see(activity, "referral_token=$token")

        PeopleSteps.tap(activity, "Share via")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val shared = generateSequence { app.nextStartedActivity }.toList()
            .mapNotNull { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT) }
        assertTrue("shared: $shared", shared.any { it.contains("referral_token=$token") && it.contains("Garden Makers") })
    }
}
