package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

/**
 * What Jira answers for a created issue, an uploaded file or a project: its key and name.
 */
open class JiraObjectData {

  /**
   * Empty defaults remain for any key Jira leaves out of the answer.
   */
  @SerializedName("key")
  var key = ""

  @SerializedName("name")
  var name = ""
}
