package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Gson body reporting how far a video was watched, under the keys VideoProgressData reads back.
 */
data class VideoProgressBody(
    @SerializedName("video_id")
    val videoTrackingId: Int,
    @SerializedName("percentage_complete")
    val percentageComplete: Int,
    @SerializedName("position_seconds")
    val positionSeconds: Int
)
