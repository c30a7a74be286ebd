/*
 * Gson-mapped named link that is empty only when both name and url are blank, so either field
 * alone keeps it present.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class CustomLinkData : JsonData() {
  @SerializedName("name")
  var name: String = ""

  @SerializedName("url")
  var url: String = ""

  override fun isEmpty(): Boolean = name.isBlank() && url.isBlank()
}
