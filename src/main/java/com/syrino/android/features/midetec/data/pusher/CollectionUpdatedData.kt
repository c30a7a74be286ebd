/*
 * SolmeBexCollectionPusherEventListener parses both the collection update event and the collection
 * delete event into this class; the delete handler reads only collectionId.
 */
package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * Payload of the "update_collection" event: the collection's new name and visibility.
 */
class CollectionUpdatedData : JsonData()
{
    @SerializedName("spaces_collection_id") @JvmField var collectionId: Long = -1L
    @SerializedName("name")                 @JvmField var name: String = ""
    @SerializedName("visible_to_members")   @JvmField var isVisibleToMembers: Boolean = true

    /**
     * A missing collection id makes it empty.
     */
    override fun isEmpty(): Boolean = collectionId < 0
}
