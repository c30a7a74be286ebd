/*
 * Payload for creating a live space that also carries the attendee record returned under the
 * broadcaster key.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class CreateLiveSpaceData : LiveSpaceData()
{
    @JvmField @SerializedName("broadcaster") var speaker : ChimeMeetingData = ChimeMeetingData()

    companion object
    {
        // Returns this subclass with only the name set.
        @JvmStatic
        fun create(titleText: String = ""): CreateLiveSpaceData =
            CreateLiveSpaceData().apply {
                name = titleText
            }
    }
}
