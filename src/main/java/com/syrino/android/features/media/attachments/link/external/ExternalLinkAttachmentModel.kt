/*
 * Attachment model for external links; the accessor casts attachment and fails with an exception
 * if it is null or another type.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class ExternalLinkAttachmentModel : BaseAttachmentModel<ExternalLinkAttachmentModel>() {
    val externalLinkAttachment get() = attachment as ExternalLinkAttachment
}
