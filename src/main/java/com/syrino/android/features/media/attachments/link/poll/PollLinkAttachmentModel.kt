/*
 * Model for poll link attachments; pollLinkAttachment casts the base attachment and fails if it
 * holds another type.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class PollLinkAttachmentModel : BaseAttachmentModel<PollLinkAttachmentModel>() {
    val pollLinkAttachment: PollLinkAttachment get() = attachment as PollLinkAttachment
}
