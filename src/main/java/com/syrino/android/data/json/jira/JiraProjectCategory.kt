/*
 * Plain Gson-mapped category record of id, name and description strings, with no JsonData base and
 * no emptiness check.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

class JiraProjectCategory {
  @SerializedName("id")
  var id = ""

  @SerializedName("name")
  var name = ""

  @SerializedName("description")
  var description = ""
}
