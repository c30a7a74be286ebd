/*
 * Holds the payment choices made during onboarding: a bundle, a plan, an optional invite token and
 * a selected wallet. The clear methods reset fields to fresh default objects, not null; only the
 * token can be null.
 */
package com.syrino.android.features.onboarding.internal.data

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet

class PaymentInformation
{
    fun clear()
    {
        clearSelectedWallet()
        clearBundlePlanAndInviteToken()
    }

    fun clearBundlePlanAndInviteToken()
    {
        bundle = BundleData()
        plan = PlanData()
        bundleInviteToken = null
    }

    fun clearSelectedWallet()
    {
        selectedWallet = Wallet()
    }

    // Overwrites all three fields together, so leaving out the token resets any earlier token to
    // null. Returns the same instance so calls can be chained.
    fun setBundlePlanAndInviteToken(
        bundle: BundleData,
        plan: PlanData,
        bundleInviteToken: String? = null
    ): PaymentInformation
    {
        this.bundle = bundle
        this.plan = plan
        this.bundleInviteToken = bundleInviteToken
        return this
    }

    var bundle: BundleData = BundleData()

    var plan: PlanData = PlanData()

    var bundleInviteToken: String? = null

    var selectedWallet: Wallet = Wallet()
}
