/*
 * Minimal update naming a live video by id and its space.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class LiveVideoUpdateData : JsonData()
{
    /* Properties */
    @SerializedName("id")       var id      : Long = -1
    /**
     * spaceId plays no part in isEmpty.
     */
    @SerializedName("space_id") var spaceId : Long = -1

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = id <= -1
}
