/*
 * Gson-mapped GIF entry holding an id, original and preview dimensions, and their URLs. @JvmField
 * exposes each value as a plain Java field.
 */
package com.syrino.android.data.json.gif

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class GifData : JsonData() {
  @JvmField
  @SerializedName("id")
  var id = ""

  /**
   * Dimensions stay at -1 when the JSON omits them.
   */
  @JvmField
  @SerializedName("original_width")
  var originalWidth = -1

  @JvmField
  @SerializedName("original_height")
  var originalHeight = -1

  @JvmField
  @SerializedName("preview_width")
  var previewWidth = -1

  @JvmField
  @SerializedName("preview_height")
  var previewHeight = -1

  @JvmField
  @SerializedName("preview_url")
  var previewUrl = ""

  @JvmField
  @SerializedName("original_url")
  var originalUrl = ""

  /**
   * Only an id equal to the empty string marks the entry empty, so a whitespace-only id still
   * counts as present.
   */
  override fun isEmpty(): Boolean = id == ""
}
