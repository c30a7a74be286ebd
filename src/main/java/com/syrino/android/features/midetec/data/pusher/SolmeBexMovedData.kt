package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import kotlin.jvm.JvmField

/**
 * Payload of the "update_space_collection" event: a space left one collection for another.
 * The counts are the two collections' space counts after the move.
 */
class SolmeBexMovedData : JsonData()
{
    @SerializedName("space")                         @JvmField var space: SolmeBexTinyData = SolmeBexTinyData()
    @SerializedName("old_spaces_collection_id")      @JvmField var oldCollectionId: Long = -1L
    /**
     * Counts after the move: e.g. 5 becomes 4 here, and 2 becomes 3 in the new collection.
     */
    @SerializedName("old_spaces_collection_count")   @JvmField var oldCollectionSpaceCount: Int = 0
    @SerializedName("new_spaces_collection_id")      @JvmField var newCollectionId: Long = -1L
    @SerializedName("new_spaces_collection_count")   @JvmField var newCollectionSpaceCount: Int = 0

    val spaceId: Long get() = space.id

    /**
     * Empty when the nested space has no id or no target collection is given; a missing old
     * collection still passes.
     */
    override fun isEmpty(): Boolean = space.isEmpty() || newCollectionId < 0
}
