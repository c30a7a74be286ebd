/*
 * Maps a stored upload's asset id, status and video URL; it counts as empty while assetId is -1 or
 * below, whatever the status says.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class KalturaStoreUploadData : JsonData()
{
    @SerializedName("asset_id")
    @JvmField
    var assetId: Long = DEFAULT_LONG

    @SerializedName("status")
    @JvmField
    var status: String = "empty"

    @SerializedName("video_url")
    @JvmField
    var videoUrl: String = DEFAULT_STRING

    override fun isEmpty(): Boolean = assetId <= -1L
}
