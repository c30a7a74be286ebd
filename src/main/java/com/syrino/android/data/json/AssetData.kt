/*
 * Describes a file attachment parsed by Gson, and its companion factories build attachments from
 * URLs, comments, posts and realtime thumbnail payloads. An id below zero marks the asset empty,
 * so a factory that finds no image returns a default instance whose id of -1 makes isEmpty true.
 * Download assets use id 0, which counts as non-empty, while upload assets carry an id given by
 * the caller.
 */
package com.syrino.android.data.json

import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.isNotBlankOrNull

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

open class AssetData : JsonData()
{
    @SerializedName("is_image") @JvmField var isImage: Boolean = false
    @SerializedName("id") @JvmField var id: Long = -1
    @SerializedName("original_filename") @JvmField var name: String = ""
    @SerializedName("status") @JvmField var status: String = "empty"
    @SerializedName("asset_url") @JvmField var assetUrl: String = ""
    @SerializedName("mime_type") @JvmField var mimeType: String = ""

    /**
     * Setting the id to -1 makes isEmpty return true, while the URL, name and other fields are
     * kept.
     */
    fun clearId()
    {
        this.id = -1
    }

    /**
     * The copy takes id, name, URL, MIME type and the image flag, but status is not carried over,
     * so a copy keeps the default status. The method is open, so subclasses can override it.
     */
    open fun copy(): AssetData
    {
        return AssetData().also {
            it.id = this.id
            it.name = this.name
            it.assetUrl = this.assetUrl
            it.mimeType = this.mimeType
            it.isImage = this.isImage
        }
    }

    override fun isEmpty() : Boolean = id < 0

    companion object
    {
        // Id 0 keeps the asset non-empty. The name comes from URLUtil.guessFileName with no
        // content disposition or MIME type, so a URL ending in /report.pdf gives report.pdf.
        @JvmStatic
        fun createForDownload(url: String): AssetData
        {
            return AssetData().also {
                it.id = 0
                it.assetUrl = url
                it.name = URLUtil.guessFileName(url, null, null)
            }
        }

        // JvmOverloads adds a Java overload that takes only the id and leaves the URL blank. A
        // negative assetId yields an asset that reports empty.
        @JvmStatic
        @JvmOverloads
        fun createForUpload(assetId: Long, url: String = ""): AssetData
        {
            return AssetData().also {
                it.id = assetId
                it.assetUrl = url
            }
        }

        // Builds an image asset only when isNotBlankOrNull holds for the comment's image URL, and
        // otherwise returns a default asset that reports empty.
        @JvmStatic
        fun createImageAssetFromComment(commentData: CommentData) : AssetData
        {
            return when
            {
                commentData.imageUrl.isNotBlankOrNull() ->
                    AssetData().also {
                        it.id = commentData.imageId
                        it.assetUrl = commentData.imageUrl
                        it.isImage = true
                    }
                else -> AssetData()
            }
        }

        // Video posts yield an empty asset, even when they carry a main image URL.
        @JvmStatic
        fun createImageAssetFromPost(postData: PostData): AssetData
        {
            return when
            {
                postData.mainImageUrl.isNotBlank() && !postData.isVideo ->
                    AssetData().also {
                        it.id = postData.mainImageId
                        it.assetUrl = postData.mainImageUrl
                        it.isImage = true
                    }
                else -> AssetData()
            }
        }

        // Delegates to the PostData overload through the post's postData, so the same video and
        // blank-URL rules apply.
        @JvmStatic
        fun createImageAssetFromPost(post: Post) = createImageAssetFromPost(post.postData)

        // The payload's own isNotEmpty check decides the case. A filled payload gives an image
        // asset with the thumbnail's asset id and URL.
        @JvmStatic
        fun createImageAssetFromRealtime(payload: VideoThumbnailCapturedData) : AssetData
        {
            return when
            {
                payload.isNotEmpty() ->
                    AssetData().also {
                        it.id = payload.thumbnailAssetId
                        it.assetUrl = payload.thumbnailUrl
                        it.isImage = true
                    }
                else -> AssetData()
            }
        }
    }
}
