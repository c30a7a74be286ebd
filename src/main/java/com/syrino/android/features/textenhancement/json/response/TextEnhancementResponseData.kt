/*
 * Gson reply that holds the enhanced text and an interaction id; the reply counts as empty when
 * its text is blank.
 */
package com.syrino.android.features.textenhancement.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TextEnhancementResponseData : JsonData() {

  @SerializedName("text")
  var text: String = ""

  @SerializedName("interaction_id")
  var interactionId: Long = -1L

  override fun isEmpty(): Boolean = text.isBlank()
}
