/*
 * Stores a saved payment card as Gson reads it, with expiry month and year defaulting to -1 and
 * strings to empty. isEmpty looks only at id, so a card with an empty id counts as empty even when
 * last4 or the payment method id are filled.
 */
package com.syrino.android.data.json.finance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
class CardData : JsonData()
{
  @SerializedName("id") @JvmField var id: String = ""
  @SerializedName("payment_method_id") @JvmField var paymentMethodId: String = ""
  @SerializedName("last4") @JvmField var last4: String = ""
  @SerializedName("exp_month") @JvmField var expMonth: Int = -1
  @SerializedName("exp_year") @JvmField var expYear: Int = -1
  @SerializedName("name") @JvmField var name: String = ""

  // ================================================================================
  // Public Methods
  // ================================================================================

  override fun isEmpty(): Boolean = id.isEmpty()
}
