package com.syrino.android.features.media.attachments.video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.styles.PostVideoAttachmentComponentStyle
import com.syrino.android.features.media.attachments.video.styles.VideoAttachmentComponentStyle

class VideoAttachmentModel : BaseAttachmentModel<VideoAttachmentModel>() {
    /**
     * Throws ClassCastException if attachment was set to anything other than a VideoAttachment.
     */
    val videoAttachment: VideoAttachment get() = attachment as VideoAttachment

    /**
     * Defaults to the post style; other screens must assign their own before rendering.
     */
    var componentStyle: VideoAttachmentComponentStyle = PostVideoAttachmentComponentStyle()

    var onReplaceThumbnailClicked: MNAction? = null
    var onVideoCaptionsEnabled: MNConsumer<Boolean>? = null

    /**
     * -1 means not yet set; the component sets 1 once upload progress reaches 100.
     */
    var uploadProcessingType: Int = -1

    /**
     * A custom cover can be picked only where the attachment can be edited (a draft's preview) and
     * once the video has been uploaded and processed.
     */
    val isThumbnailEditingEnabled: Boolean get() = allowEdit && videoAttachment.assetStatus == "complete"

    /**
     * The cover the video shows now; a picked custom cover replaces it on [videoAttachment].
     */
    val thumbnailImage: ImageAttachment get() = videoAttachment.thumbnail
}
