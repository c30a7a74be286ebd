/*
 * Gson-mapped request-access question with an id, text and a required flag. It stays empty while
 * id keeps its -1 default.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class RequestAccessQuestionData : JsonData() {
  @SerializedName("is_required")
  var isRequired = false

  @SerializedName("id")
  var id : Long = -1

  @SerializedName("text")
  var text : String = ""

  override fun isEmpty(): Boolean = id <= -1
}
