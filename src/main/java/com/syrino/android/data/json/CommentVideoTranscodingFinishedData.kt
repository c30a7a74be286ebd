/*
 * Holds a Gson-mapped realtime payload saying that transcoding has finished for a comment's video
 * asset. It names the asset, creator, space, post and comment, together with the asset's status.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class CommentVideoTranscodingFinishedData : JsonData() {
    @SerializedName("asset_id") var assetId: Long = -1
    @SerializedName("creator_id") var creatorId: Long = -1
    @SerializedName("space_id") var spaceId: Long = -1
    @SerializedName("asset_status") var assetStatus: String = ""
    @SerializedName("post_id") var postId: Long = -1
    @SerializedName("comment_id") var commentId: Long = -1

    /**
     * Emptiness depends on assetId alone, so the default of -1 makes an unfilled payload empty.
     */
    override fun isEmpty(): Boolean = assetId <= -1
}
