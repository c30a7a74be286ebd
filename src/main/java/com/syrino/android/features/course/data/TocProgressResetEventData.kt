/*
 * Gson fields for user_id and space_id, both -1 by default; the payload counts as empty until
 * spaceId exceeds -1.
 */
package com.syrino.android.features.course.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TocProgressResetEventData: JsonData()
{
    @SerializedName("user_id")
    var userId = -1L

    @SerializedName("space_id")
    var spaceId = -1L

    override fun isEmpty(): Boolean
    {
        return spaceId <= -1L
    }
}
