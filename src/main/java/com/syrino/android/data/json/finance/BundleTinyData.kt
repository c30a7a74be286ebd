/*
 * Holds the minimal bundle fields read from JSON; isEmpty treats any negative id, including the
 * default -1, as no bundle.
 */
package com.syrino.android.data.json.finance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

@StabilityInferred(parameters = 0)
open class BundleTinyData : JsonData()
{
  @SerializedName("external") var external: Boolean = false
  @SerializedName("id") var id: Long = -1
  @SerializedName("name") var name: String = ""
  @SerializedName("avatar_urls") var avatarUrls = arrayListOf<String>()

  override fun isEmpty(): Boolean = id < 0
}
