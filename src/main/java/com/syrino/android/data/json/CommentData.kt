/*
 * Holds a Gson-mapped comment or reply with its author, text, image, files, embedded link and
 * video. A reply points to its parent through replyToId, and latestReplies nests further
 * CommentData, so a comment carries part of its thread inside it. An id below zero marks the
 * comment empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class CommentData : JsonData()
{
    @SerializedName("cheer_count") @JvmField var cheerCount: Int = 0
    @SerializedName("reply_count") @JvmField var replyCount: Int = 0
    @SerializedName("id") @JvmField var id: Long = -1
    @SerializedName("post_id") @JvmField var postId: Long = -1
    @SerializedName("reply_to_id") @JvmField var replyToId: Long = -1
    @SerializedName("user") @JvmField var user: MemberData = MemberData()
    @SerializedName("created_at") @JvmField var createdAt: String = ""
    @SerializedName("updated_at") @JvmField var updatedAt: String = ""
    @SerializedName("latest_replies") @JvmField var latestReplies = mutableListOf<CommentData>()
    @SerializedName("text") @JvmField var text: String = ""
    @SerializedName("image_url") @JvmField var imageUrl: String = ""
    /**
     * Has no JvmField, so Java reads it through a getter. AssetData.createImageAssetFromComment
     * pairs it with imageUrl to build the image asset.
     */
    @SerializedName("image_id") var imageId: Long = -1
    @SerializedName("link") @JvmField var link: String = ""
    @SerializedName("embedded_link") @JvmField var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()
    @SerializedName("files") @JvmField var files = mutableListOf<AssetData>()
    @SerializedName("video_asset") @JvmField var video: VideoAssetData = VideoAssetData()

    /**
     * Compares against -1 only, so any other value, even another negative one, counts as having a
     * parent. For example, replyToId 42 gives true and the default -1 gives false.
     */
    fun hasParent() = replyToId != -1L

    override fun isEmpty() : Boolean = id < 0

    /**
     * Delegates to the author's MemberData.isCurrentUser.
     */
    fun isFromCurrentUser(): Boolean = user.isCurrentUser()
}
