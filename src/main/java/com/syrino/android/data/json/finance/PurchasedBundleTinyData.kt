/*
 * Gson-mapped bundle record that adds gates and subscription statuses to the fields inherited from
 * BundleTinyData. It derives emptiness and a past-due flag from those fields.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.payments.constants.GatesStatus

open class PurchasedBundleTinyData : BundleTinyData() {
  @SerializedName("gates_status")
  var gatesStatus : GatesStatus? = null

  @SerializedName("subscription_status")
  var subscriptionStatus : SubscriptionStatus? = null

  /**
   * Only a negative id marks the bundle empty, so an id of zero still counts as present.
   */
  override fun isEmpty(): Boolean = id < 0

  val isPastDue : Boolean
    get() = subscriptionStatus.isEqualAny(SubscriptionStatus.PAST_DUE, SubscriptionStatus.PAST_DUE_INCOMPLETE)
}
