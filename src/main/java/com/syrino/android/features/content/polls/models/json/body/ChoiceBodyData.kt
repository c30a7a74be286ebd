/*
 * Gson-mapped poll choice body with id, numeric value and text, each left null when absent.
 */
package com.syrino.android.features.content.polls.models.json.body

import com.google.gson.annotations.SerializedName

class ChoiceBodyData
{
  @SerializedName("id")
  @JvmField
  var id: String? = null

  @SerializedName("value")
  @JvmField
  var value: Int? = null

  @SerializedName("text")
  @JvmField
  var text: String? = null
}
