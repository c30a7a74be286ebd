/*
 * Gson-mapped answer to a request-access question, holding its own id and text plus the nested
 * question it answers.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class RequestAccessAnswerData : JsonData() {
  @SerializedName("id")
  var id : Long = -1

  @SerializedName("text")
  var text : String = ""

  @SerializedName("profile_question")
  var question = RequestAccessQuestionData()

  /**
   * Any id at or below -1, including the default, marks the answer empty.
   */
  override fun isEmpty(): Boolean = id <= -1
}
