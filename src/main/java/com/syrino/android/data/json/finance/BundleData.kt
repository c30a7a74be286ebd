/*
 * Adds purchase details to the thinner bundle model and decides whether a price should be shown.
 */
package com.syrino.android.data.json.finance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Network

@StabilityInferred(parameters = 0)
open class BundleData : BundleThinData()
{
  @SerializedName("can_buy") var canBuy = false
  @SerializedName("description") var description: String = ""
  @SerializedName("hosts_display_name") var hostsDisplayName: String = ""
  @SerializedName("benefits") var benefits = arrayListOf<String>()
  @SerializedName("product_types") var productTypes = arrayListOf<String>()

  // ================================================================================
  // Public Methods
  // ================================================================================

  open fun hasPrice(): Boolean
  {
    // Without network support for digital plans, a price is allowed only if the first plan reports
    // isNotPaid; no plans then gives false.
    val allowed =
      Network.current().canPurchaseDigitalPlans() ||
      (this.plans.isNotEmpty() && this.plans.first().isNotPaid())

    // A nonpaid pricing type always hides the price, whatever the network allows.
    return allowed && !isNonpaid
  }
}
