/*
 * Gson-mapped segment with an id, title, type, theme and member list. isGenerated compares type
 * with a fixed constant, and create builds a titled instance without parsing JSON.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.ThemeData
import kotlin.jvm.JvmStatic

class GeneratedSegmentData : JsonData() {
  @JvmField
  @SerializedName("id")
  var id = ""

  @JvmField
  @SerializedName("title")
  var title = ""

  @JvmField
  @SerializedName("type")
  var type = ""

  @JvmField
  @SerializedName("theme")
  var theme = ThemeData()

  @SerializedName("members")
  @JvmField
  var members = listOf<MemberData>()

  val isGenerated : Boolean
    get() = type == GENERATED_TYPE

  /**
   * A blank id means empty, so instances from create, which sets only the title, report empty.
   */
  override fun isEmpty(): Boolean = id.isBlank()

  companion object {
    private const val GENERATED_TYPE = "generated"

    // JvmStatic lets Java code call create on the class directly, without going through Companion.
    @JvmStatic
    fun create(titleText : String) = GeneratedSegmentData().apply {
      title = titleText
    }
  }
}
