/*
 * Reports the remaining streaming hours and the attendee cap per stream.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class LiveSpaceUsageData : JsonData()
{
    /* Properties */
    @JvmField @SerializedName("broadcast_streaming_hours_remaining")       var remainingHours : Double = -1.0
    /**
     * Either field at -1 or lower makes isEmpty true; for example, 2.5 hours with maxAttendees -1
     * is still empty.
     */
    @JvmField @SerializedName("max_concurrent_broadcast_attendees_per_stream") var maxAttendees  : Int    = -1

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = remainingHours <= -1.0 || maxAttendees <= -1
}
