/*
 * Holds the URL an image card displays. fromAttachment copies it from the attachment's imageUrl.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Immutable

import com.syrino.android.features.media.attachments.image.ImageAttachment

@Immutable
data class ImageAttachmentModel(
    val url: String,
) {
    companion object {
        fun fromAttachment(attachment: ImageAttachment) = ImageAttachmentModel(
            url = attachment.imageUrl
        )
    }
}
