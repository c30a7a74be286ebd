/*
 * Gson-mapped record of how far a video in a post has been watched, as a percentage and a position
 * in seconds, with both ids starting at -1 until set.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class VideoProgressData : JsonData()
{
    @SerializedName("post_id")
    @JvmField
    var postId: Long = -1

    @SerializedName("video_id")
    @JvmField
    var videoTrackingId: Int = -1

    @SerializedName("percentage_complete")
    @JvmField
    var percentageComplete: Int = 0

    @SerializedName("position_seconds")
    @JvmField
    var positionSeconds: Int = 0

    override fun isEmpty(): Boolean = true
}
