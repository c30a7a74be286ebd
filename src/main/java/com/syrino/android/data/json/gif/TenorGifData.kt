/*
 * Gson-mapped page of GifData results with a cursor for the next page. A page with no items is
 * empty even if nextPage is set.
 */
package com.syrino.android.data.json.gif

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TenorGifData : JsonData() {
  @JvmField
  @SerializedName("next_page")
  var nextPage = ""

  @JvmField
  @SerializedName("items")
  var items: List<GifData> = ArrayList()

  override fun isEmpty(): Boolean = items.isEmpty()

}
