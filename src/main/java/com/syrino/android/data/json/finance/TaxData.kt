/*
 * Gson-mapped tax result pairing a validity flag for the tax id with a list of TaxItemData lines.
 * It is empty whenever the list has no items.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TaxData : JsonData() {
  @JvmField
  @SerializedName("is_tax_id_valid")
  var isTaxIdValid = false

  @JvmField
  @SerializedName("taxes")
  var taxes : List<TaxItemData> =
      ArrayList()

  override fun isEmpty(): Boolean = taxes.isEmpty()

  companion object {
    // Shared default instance with no items, so isEmpty returns true.
    val EMPTY = TaxData()
  }
}
