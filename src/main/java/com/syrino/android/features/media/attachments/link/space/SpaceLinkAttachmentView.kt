/*
 * Contract shared by the small and default space link views. Its default
 * setWithSpaceLinkAttachment pushes each field of the model's attachment through the setters in
 * one pass.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface SpaceLinkAttachmentView : RemovableLinkAttachmentView {
    fun setTitle(text: String)

    fun setImage(url: String)

    fun setDescription(text: String)

    fun setAvatar(avatarUrl: String)

    fun setActionButtonText(actionText: String? = null)

    fun setWithSpaceLinkAttachment(model: SpaceLinkAttachmentModel) {
        val data = model.spaceLinkAttachment
        setTitle(data.title)
        setImage(data.imageUrl)
        setDescription(data.description)
        setAvatar(data.avatarImageUrl)
        setActionButtonText(data.actionText)
        setOnRemoveListener(model.onRemoveAttachment)
        // The remove button shows only when the model allows editing.
        toggleRemoveLink(model.allowEdit)
    }
}
