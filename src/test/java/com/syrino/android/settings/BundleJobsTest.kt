/*
 * Checks joining a free bundle and then reaching its plan page from settings. The join is made by
 * calling PaymentController.buyBundle directly with the bundle read from the store and parsed as
 * BundleData. The test waits for both the success callback and the stored membership before
 * opening the purchase under settings.
 */
package com.syrino.android.settings

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.testing.AppHarness
import com.syrino.android.ui.fragments.MBFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.Store
import stubs.server.long

/** The free-bundle rule: a free bundle joins (buy_bundle), then its plan page opens from the settings' subscriptions. */
@RunWith(RobolectricTestRunner::class)
class BundleJobsTest {
    @Test
    fun freeBundleJoinsAndItsPlanPageOpensFromSettings() {
        val activity = AppHarness.signUp()
        // The id is read before joining, so the membership record can be matched to this member.
        val memberId = SettingsSteps.member().long("id")
        // The join the bundle page's "Join for free" ends in (after the internal onboarding's status screen,
        // which this harness doesn't see drawn): the app's PaymentController.buyBundle.
        val bundle = Store.gson.fromJson(StandInServer.store.find("bundles", 41)!!, BundleData::class.java)
        var joined = false
        // The current fragment must be an MBFragment or the cast throws. 411 is passed as the
        // plan. Success sets the flag; the failure callback does nothing, so a failed join shows
        // up only as the wait timing out.
        PaymentController.buyBundle(FragmentNavigator.currentFragment as MBFragment, bundle, 411, null, { joined = true }, { })
        SettingsSteps.waitFor(activity, "the membership") {
            // The callback alone could fire before the store changes, and the record alone does
            // not prove the app saw success; both are required.
            joined && StandInServer.store.objects("bundle_memberships").any { it.long("bundle_id") == 41L && it.long("member_id") == memberId }
        }
        SettingsSteps.openPurchase(activity, "Seed Club")
    }
}
