/*
 * Gson-mapped notice that a video asset finished transcoding, carrying its creator, space and post
 * ids plus the asset and post status strings.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class VideoTranscodingFinishedData : JsonData()
{
    @SerializedName("asset_id")
    var assetId: Long = -1L

    @SerializedName("creator_id")
    var creatorId: Long = -1L

    @SerializedName("space_id")
    var spaceId: Long = -1L

    @SerializedName("asset_status")
    var assetStatus: String = ""

    @SerializedName("post_status")
    var postStatus: String = ""

    @SerializedName("post_id")
    var postId: Long = -1L

    /**
     * Stays empty while assetId keeps its -1 default, meaning no asset_id of 0 or more was parsed.
     */
    override fun isEmpty(): Boolean = assetId <= -1L
}
