package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * Payload of the "new_coursework" event: the space whose course has new coursework.
 */
class NewCourseworkEventData : JsonData()
{
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L

    /**
     * A missing space_id keeps the -1 default, so the payload reads as empty.
     */
    override fun isEmpty(): Boolean = spaceId < 0
}
