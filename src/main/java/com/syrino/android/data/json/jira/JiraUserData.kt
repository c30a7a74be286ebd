package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

/**
 * A Jira user; the email address is empty when the user hides it.
 */
class JiraUserData {

  /**
   * Empty defaults remain for any key Jira leaves out of the answer.
   */
  @SerializedName("accountId")
  var accountId = ""

  @SerializedName("displayName")
  var displayName = ""

  @SerializedName("emailAddress")
  var emailAddress = ""
}
