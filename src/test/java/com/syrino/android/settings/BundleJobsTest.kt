package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.Store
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
        SettingsSteps.waitFor(activity, "the bundle's page") { isShowing(activity, "Seed Club") && isShowing(activity, activity.getString(R.string.mb_join_free)) }
        // The page's "Join for free" opens the internal onboarding's membership status screen, which this
        // harness doesn't see drawn; the join it ends in is the app's PaymentController.buyBundle, called here.
        val bundle = Store.gson.fromJson(StandInServer.store.find("bundles", 41)!!, BundleData::class.java)
        var joined = false
        PaymentController.buyBundle(FragmentNavigator.currentFragment as MBFragment, bundle, 411, null, { joined = true }, { })
        SettingsSteps.waitFor(activity, "the membership") {
            joined && StandInServer.store.objects("bundle_memberships").any { it.long("bundle_id") == 41L && it.long("member_id") == memberId }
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
