/*
 * Checks that buying a paid bundle fails with HTTP status 402 and leaves no trace.
 * PaymentController.buyBundle is called directly with bundle 42 from the store, and its failure
 * callback captures the CommandError. After that answer arrives, neither a membership record nor
 * the member's subscribed_bundle_ids may exist.
 */
package com.syrino.android.settings

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.testing.AppHarness
import com.syrino.android.ui.fragments.MBFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.Store
import stubs.server.long

/** There is no billing, so buying a paid plan answers unpaid (402) and nothing is held. */
@RunWith(RobolectricTestRunner::class)
class PaidPlanRuleTest {
    @Test
    fun paidPlanAnswersUnpaid() {
        val activity = AppHarness.signUp()
        // Set only by the failure callback below; it stays null if the purchase succeeds.
        var error: CommandError? = null
        val bundle = Store.gson.fromJson(StandInServer.store.find("bundles", 42)!!, BundleData::class.java)
        // Plan 421 is passed; the success callback does nothing, so a success leaves error null
        // and the wait times out.
        PaymentController.buyBundle(FragmentNavigator.currentFragment as MBFragment, bundle, 421, null, { }, { error = it })
        SettingsSteps.waitFor(activity, "the answer") { error != null }
        // 402 is the HTTP status for payment required.
        assertTrue(error!!.isStatus(402))
        // Nothing was paid, so nothing is held.
        assertFalse(StandInServer.store.objects("bundle_memberships").any { it.long("bundle_id") == 42L })
        // assertNull requires the field to be absent altogether; an empty array would fail this
        // check.
        assertNull(SettingsSteps.member().getAsJsonArray("subscribed_bundle_ids"))
    }
}
