/*
 * Gson-mapped single tax line with a name, amount and currency. Emptiness is judged only by a
 * blank name, whatever the amount holds.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TaxItemData : JsonData() {
  @JvmField
  @SerializedName("name")
  var name = ""

  @JvmField
  @SerializedName("amount")
  var amount = -1

  @JvmField
  @SerializedName("currency")
  var currency = ""

  override fun isEmpty(): Boolean = name.isBlank()
}
