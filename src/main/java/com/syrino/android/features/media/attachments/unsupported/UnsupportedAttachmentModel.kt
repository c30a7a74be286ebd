/*
 * Attachment model that adds no fields or behavior to BaseAttachmentModel.
 */
package com.syrino.android.features.media.attachments.unsupported

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class UnsupportedAttachmentModel : BaseAttachmentModel<UnsupportedAttachmentModel>()
