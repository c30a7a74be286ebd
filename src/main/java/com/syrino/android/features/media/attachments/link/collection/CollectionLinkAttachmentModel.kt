/*
 * Exposes the model's attachment as a collection link; the cast throws if it holds another type.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class CollectionLinkAttachmentModel : BaseAttachmentModel<CollectionLinkAttachmentModel>() {
    val collectionAttachment get() = attachment as CollectionLinkAttachment
}
