/*
 * Holds one video attachment: its video id, captions flag, cover image and processing status, plus
 * the ids of the post, comment and space when it comes from a comment. The companion builds
 * instances in three ways: from video asset data alone, from a comment, or from video asset data
 * plus a separate image asset for the cover. Any field a builder does not set keeps its default of
 * -1 or false. The cover is an ImageAttachment whose URL is read straight through, and a private
 * flag records whether a custom cover was requested.
 */
package com.syrino.android.features.media.attachments.video

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment

class VideoAttachment : BaseAttachment() {

    companion object {
        fun empty(): VideoAttachment = VideoAttachment()

        /**
         * Builds the cover by copying the thumbnail id and URL from the video asset, so post,
         * comment and space ids stay at -1.
         */
        fun create(videoAssetData: VideoAssetData): VideoAttachment {
            val videoAttachment = VideoAttachment()
            val thumbnail = ImageAttachment()
            thumbnail.assetId = videoAssetData.thumbnailId
            thumbnail.imageUrl = videoAssetData.thumbnailUrl
            videoAttachment.thumbnail = thumbnail
            videoAttachment.assetStatus = videoAssetData.status
            videoAttachment.videoId = videoAssetData.id
            videoAttachment.isCaptionsEnabled = videoAssetData.isCaptionsEnabled
            return videoAttachment
        }

        /**
         * Video fields come from comment.video and the post and space ids from comment.card, which
         * ties the result to where the comment lives.
         */
        fun create(comment: Comment): VideoAttachment {
            val videoAttachment = VideoAttachment()
            val thumbnail = ImageAttachment()
            thumbnail.assetId = comment.video.thumbnailId
            thumbnail.imageUrl = comment.video.thumbnailUrl
            videoAttachment.thumbnail = thumbnail
            videoAttachment.postId = comment.card.postId
            videoAttachment.commentId = comment.id
            videoAttachment.spaceId = comment.card.owningSpaceId
            videoAttachment.videoId = comment.video.id
            videoAttachment.assetStatus = comment.video.status
            videoAttachment.isCaptionsEnabled = comment.video.isCaptionsEnabled
            return videoAttachment
        }

        /**
         * Pass the image asset explicitly: a call with only video data goes to the one-argument
         * overload above, since Kotlin prefers the candidate that needs no default.
         */
        fun create(
            videoAssetData: VideoAssetData,
            imageAssetData: AssetData = AssetData()
        ): VideoAttachment {
            val videoAttachment = VideoAttachment()
            videoAttachment.thumbnail = ImageAttachment.create(imageAssetData)
            videoAttachment.assetStatus = videoAssetData.status
            videoAttachment.videoId = videoAssetData.id
            videoAttachment.isCaptionsEnabled = videoAssetData.isCaptionsEnabled
            return videoAttachment
        }
    }

    /**
     * A value of -1 means no video id was assigned, as with empty().
     */
    var videoId: Long = -1L
    var isCaptionsEnabled: Boolean = false
    var thumbnail: ImageAttachment = ImageAttachment.empty()

    /**
     * Only the comment overload of create fills these three ids.
     */
    var postId: Long = -1L
    var commentId: Long = -1L
    var spaceId: Long = -1L

    /**
     * Reads through to the current cover, so assigning a new thumbnail changes this value too.
     */
    val thumbnailUrl: String
        get() = thumbnail.imageUrl

    /**
     * Set when the user asked to replace the video's cover with an image of their own.
     */
    private var customThumbnailRequested: Boolean = false

    fun setCustomThumbnailRequested(requested: Boolean) {
        customThumbnailRequested = requested
    }

    fun isCustomThumbnailRequested(): Boolean = customThumbnailRequested
}
