/*
 * Holds the media side of a post as parsed by Gson: main video, main image, header media, embedded
 * link and attached files. It reduces them to a single attachment object. hasAttachment and
 * toAttachment test the same four sources in the same order: video, main image, files, then
 * embedded link. So when hasAttachment is false, toAttachment returns an EmptyAttachment. id,
 * status and isVideo come from PostThinData.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment

open class PostThinAssetData : PostThinData(), Cloneable, Embeddable
{
    @SerializedName("main_video_captions_enabled")   @JvmField var mainVideoCaptionsEnabled = false
    // -1 and the empty strings are the values that remain when the JSON omits a field, because
    // Gson builds the object through its no-argument constructor.
    @SerializedName("main_image_id")                 var mainImageId: Long = -1
    @SerializedName("main_image_url")                @JvmField var mainImageUrl: String = ""
    @SerializedName("main_image_aspect_ratio")       @JvmField var mainImageAspectRatio: Float = -1f
    @SerializedName("main_video_external_asset_id")  @JvmField var mainVideoExternalAssetId: Long = -1
    @SerializedName("header_image_url")              @JvmField var headerImageUrl: String = ""
    @SerializedName("header_video")                  @JvmField var headerVideo: HeaderVideoData = HeaderVideoData()
    @SerializedName("embedded_link")                 @JvmField var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()
    @SerializedName("files")                         @JvmField var files: List<AssetData> = emptyList()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any
    {
        return super.clone()
    }

    // Must stay in step with the branches of toAttachment, so that true always means a non-empty
    // attachment comes back.
    override val hasAttachment: Boolean
        get() = isVideo || mainImageUrl.isNotBlank() || files.isNotEmpty() || embeddedLink.isNotEmpty()

    override fun toAttachment(): BaseAttachment
    {
        val attachment: BaseAttachment = when
        {
            // Video wins over every other source. A post with both a video and a main image
            // becomes a VideoAttachment whose thumbnail is built from this same post.
            isVideo -> {
                val videoAttachment = VideoAttachment()
                videoAttachment.thumbnail = ImageAttachment.create(this)
                videoAttachment.videoId = mainVideoExternalAssetId
                videoAttachment.postId = id
                // Any status other than exactly "processing", including an empty one, is reported
                // as "complete".
                videoAttachment.assetStatus = if (status == "processing") "processing" else "complete"
                videoAttachment.isCaptionsEnabled = mainVideoCaptionsEnabled
                videoAttachment
            }
            mainImageUrl.isNotBlank() -> ImageAttachment.create(this)
            files.isNotEmpty() -> {
                val fileAttachment = FileAttachment()
                // Only the first file becomes the attachment; any further entries in files are
                // dropped here.
                val file = files.first()
                fileAttachment.assetId = file.id
                fileAttachment.fileName = file.name
                fileAttachment.fileUrl = file.assetUrl

                fileAttachment
            }
            // Reached only when there is no video, no non-blank main image and no file.
            embeddedLink.isNotEmpty() -> embeddedLink.toAttachment()
            else -> EmptyAttachment()
        }

        return attachment
    }
}
