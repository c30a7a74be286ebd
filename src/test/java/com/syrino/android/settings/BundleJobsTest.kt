package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long

/** Jobs 4 and 5: a free bundle joined from its page, then its plan page from the settings' subscriptions (each test class runs in its own JVM: the app's singletons outlive a test). */
@RunWith(RobolectricTestRunner::class)
class BundleJobsTest {
    @Test
    fun freeBundleJoinsAndItsPlanPageOpensFromSettings() {
        val activity = AppHarness.signUp()
        val memberId = SettingsSteps.member().long("id")
        // A bundle's page is reached by its shared link (nothing on the new member's main screen lists bundles).
        SettingsSteps.openLink(activity, "spaces/1/bundles/41")
        // An internal free bundle joins from its page: buy_bundle stores the membership.
        SettingsSteps.waitFor(activity, "the membership") {
            StandInServer.store.objects("bundle_memberships").any { it.long("bundle_id") == 41L && it.long("member_id") == memberId }
        }
        SettingsSteps.waitFor(activity, "the main screen again") {
            if (!FragmentNavigator.isMainFragmentShowing()) FragmentNavigator.handleBackPressed()
            FragmentNavigator.isMainFragmentShowing()
        }
        SettingsSteps.openPersonalSettings(activity)
        SettingsSteps.waitFor(activity, "the subscriptions row") { isShowing(activity, activity.getString(R.string.btn_subscriptions)) }
        SettingsSteps.click(activity, activity.getString(R.string.btn_subscriptions))
        SettingsSteps.waitFor(activity, "the purchases") { FragmentNavigator.isShowingFragment(SettingsPurchasesFragment::class.java) && isShowing(activity, "Seed Club") }
        SettingsSteps.click(activity, "Seed Club")
        SettingsSteps.waitFor(activity, "the plan page") { FragmentNavigator.isShowingFragment(SettingsPlanFragment::class.java) }
    }
}
