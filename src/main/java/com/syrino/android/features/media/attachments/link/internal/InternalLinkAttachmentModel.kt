/*
 * Attachment model that exposes its base attachment as an InternalLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class InternalLinkAttachmentModel : BaseAttachmentModel<InternalLinkAttachmentModel>() {
    /**
     * If any other attachment type was stored, this cast throws ClassCastException.
     */
    val internalLinkAttachment: InternalLinkAttachment
        get() = attachment as InternalLinkAttachment
}
