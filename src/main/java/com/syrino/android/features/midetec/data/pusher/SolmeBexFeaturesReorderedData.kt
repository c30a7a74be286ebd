package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * Payload of the "reorder_navigation_tabs" event: the new position of each navigation tab of a
 * space, keyed by tab id.
 */
class SolmeBexFeaturesReorderedData : JsonData()
{
    @SerializedName("space_id")   @JvmField var spaceId: Long = -1L
    /**
     * Tab id to new position, e.g. {3: 0, 5: 1}; empty if the payload omits positions.
     */
    @SerializedName("positions")  @JvmField var positionMap: Map<Long, Int> = emptyMap()

    override fun isEmpty(): Boolean = spaceId < 0
}
