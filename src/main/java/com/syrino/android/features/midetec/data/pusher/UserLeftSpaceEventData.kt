package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * Payload of the "user_leave" event: the space the current user left.
 */
class UserLeftSpaceEventData : JsonData()
{
    @SerializedName("space_id")   @JvmField var spaceId: Long = -1L
    @SerializedName("space_type") @JvmField var spaceType: String = ""

    /**
     * A missing space_id leaves -1 and marks the payload as empty.
     */
    override fun isEmpty(): Boolean = spaceId < 0
}
