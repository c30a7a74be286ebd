/*
 * Exposes the base model's attachment as a PlanLinkAttachment; the cast throws if the attachment
 * is another type.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class PlanLinkAttachmentModel: BaseAttachmentModel<PlanLinkAttachmentModel>() {

    val planLinkAttachment: PlanLinkAttachment
        get() = attachment as PlanLinkAttachment
}
