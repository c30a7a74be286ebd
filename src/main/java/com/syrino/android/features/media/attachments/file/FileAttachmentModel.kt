/*
 * Exposes the base attachment as a FileAttachment; the cast throws unless it holds one.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class FileAttachmentModel : BaseAttachmentModel<FileAttachmentModel>() {
    val fileAttachment: FileAttachment
        get() = attachment as FileAttachment
}
