/*
 * Gson-mapped project that adds a nested category to the fields of JiraObjectData, defaulting to a
 * blank JiraProjectCategory.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

class JiraProjectData : JiraObjectData() {

  @SerializedName("projectCategory")
  var projectCategory: JiraProjectCategory = JiraProjectCategory()
}
