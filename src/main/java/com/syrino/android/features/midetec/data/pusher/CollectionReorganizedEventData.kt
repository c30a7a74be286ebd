package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * Payload of the "reorder_spaces" event: the new position of each space of one collection, keyed
 * by space id.
 */
class CollectionReorganizedEventData : JsonData()
{
    @SerializedName("spaces_collection_id") @JvmField var collectionId: Long = -1L
    /**
     * Space id to new position, e.g. {12: 0, 7: 1}; empty if the payload omits positions.
     */
    @SerializedName("positions")            @JvmField var positionMap: Map<Long, Int> = emptyMap()

    override fun isEmpty(): Boolean = collectionId < 0
}
