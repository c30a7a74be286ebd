package com.syrino.android.features.media.data.json

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.KalturaGrantData

/**
 * Object holding the chunk data posted on a request to Kaltura for chunk data.
 * Allows to pick up progress wherever possible.
 */
@StabilityInferred(parameters = 0)
class ChunkData: JsonData()
{
    /**
     * An index of -1 or lower marks the chunk as empty, so -1 doubles as "no chunk data".
     */
    @SerializedName("index")               @JvmField var index: Int = -1
    /**
     * -1 means no override size was sent; updateSizeWhenEmpty then takes the grant's chunk size.
     */
    @SerializedName("override_chunk_size") @JvmField var size: Long = -1
    @SerializedName("resume")              @JvmField var resume: Boolean = false
    @SerializedName("final_chunk")         @JvmField var isFinal: Boolean = false
    @SerializedName("resume_at")           @JvmField var resumeAt: Long = -1

    /**
     * Not serialized as a named field; -1 means nothing has been read yet.
     */
    var bytesRead: Long = -1

    override fun isEmpty(): Boolean = index <= -1

    // Falls back to the grant's chunk size when no override size was given
    fun updateSizeWhenEmpty(kalturaGrantData: KalturaGrantData)
    {
        if (size <= -1) {
            size = kalturaGrantData.chunkSize
        }
    }
}
