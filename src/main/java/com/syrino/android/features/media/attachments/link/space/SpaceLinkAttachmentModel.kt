/*
 * Model that exposes its attachment as a SpaceLinkAttachment; the cast fails if any other
 * attachment type is held.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class SpaceLinkAttachmentModel : BaseAttachmentModel<SpaceLinkAttachmentModel>() {
    val spaceLinkAttachment get() = attachment as SpaceLinkAttachment
}
