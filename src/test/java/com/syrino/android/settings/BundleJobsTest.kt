package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.AppHarness.isShowing
import com.syrino.android.ui.fragments.MBFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import stubs.server.Store
import stubs.server.long

/** Jobs 4 and 5: a free bundle joined from its page, then its plan page from the purchases. */
@RunWith(RobolectricTestRunner::class)
class BundleJobsTest {
    @Test
    fun freeBundleJoinsAndItsPlanPageOpensFromPurchases() {
        val app = RuntimeEnvironment.getApplication()
        val start = SignedInStart().start()
        val activity = start.activity
        start.openLink("spaces/1/bundles/41")
        // An internal free bundle joins from its page: buy_bundle stores the membership.
        AppHarness.waitFor("the membership") {
            StandInServer.store.objects("bundle_memberships").any { it.long("bundle_id") == 41L && it.long("member_id") == start.memberId }
        }
        start.openLink("spaces/1/app-settings/purchase-summary")
        AppHarness.waitFor("the purchases") { isShowing(activity, app.getString(R.string.label_your_purchases)) && isShowing(activity, "Seed Club") }
        AppHarness.click(activity, "Seed Club")
        AppHarness.waitFor("the plan page") { FragmentNavigator.isShowingFragment(SettingsPlanFragment::class.java) }
    }

    @Test
    fun paidPlanAnswersUnpaid() {
        val start = SignedInStart().start()
        var error: CommandError? = null
        val bundle = Store.gson.fromJson(StandInServer.store.find("bundles", 42)!!, BundleData::class.java)
        PaymentController.buyBundle(FragmentNavigator.currentFragment as MBFragment, bundle, 421, null, { }, { error = it })
        AppHarness.waitFor("the answer") { error != null }
        assertTrue(error!!.isStatus(402))
        // Nothing was paid, so nothing is held.
        assertFalse(StandInServer.store.objects("bundle_memberships").any { it.long("bundle_id") == 42L })
        assertTrue(start.member().getAsJsonArray("subscribed_bundle_ids") == null)
    }
}
