package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * A gift that members can send, and what it costs in points.
 */
data class GiftDefinitionData(
    @SerializedName("id")             @JvmField var id: Long = -1L,
    @SerializedName("name")           @JvmField var name: String = "",
    @SerializedName("avatar_url")     @JvmField var avatarUrl: String = "",
    @SerializedName("cost_in_points") @JvmField var costInPoints: Int = 0,
) : JsonData()
{
    /**
     * A definition is empty while its id is below zero, as the -1 default is. An id of 0 counts as
     * present.
     */
    override fun isEmpty(): Boolean = id < 0
}
