package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * One navigation tab of a space: which feature it shows ("feed", "chat", "hashtab",
 * "member_list" ...), its name and its place among the tabs.
 */
class FeatureTabData : JsonData()
{
    @SerializedName("id")           @JvmField var id: Long = -1L
    @SerializedName("feature")      @JvmField var feature: String = ""
    /**
     * Null when the host gave the tab no name of its own; callers then show the feature's default name.
     */
    @SerializedName("display_name") @JvmField var displayName: String? = null
    /**
     * -1 until the server sends a position.
     */
    @SerializedName("position")     @JvmField var position: Int = -1

    /**
     * A payload without "id" leaves -1, so the tab counts as empty.
     */
    override fun isEmpty(): Boolean = id < 0
}
