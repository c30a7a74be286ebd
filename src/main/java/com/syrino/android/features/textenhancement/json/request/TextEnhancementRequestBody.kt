/*
 * Gson request body for text enhancement, which serializes the enhancement type and the text under
 * their snake_case JSON keys.
 */
package com.syrino.android.features.textenhancement.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.empty

data class TextEnhancementRequestBody(
  @SerializedName("enhancement_type") var enhancementType: String = String.empty(),
  @SerializedName("text") var text: String = String.empty()
)
