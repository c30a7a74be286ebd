/*
 * Exposes the base model's attachment as an EventLinkAttachment; the cast throws if it holds
 * another type.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class EventLinkAttachmentModel : BaseAttachmentModel<EventLinkAttachmentModel>() {
    val eventLinkAttachment: EventLinkAttachment get() = attachment as EventLinkAttachment
}
