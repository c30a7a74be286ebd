/*
 * Contract for views that show an external link attachment, with a default method that pushes a
 * whole model into them.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface ExternalLinkAttachmentView : RemovableLinkAttachmentView {
    /**
     * Copies each field of the model's attachment through the abstract setters. It then wires the
     * remove callback and passes model.allowEdit to toggleRemoveLink, so implementers only write
     * the individual setters.
     */
    fun setWithExternalLinkAttachment(model: ExternalLinkAttachmentModel) {
        val attachment = model.externalLinkAttachment

        setDescription(attachment.description)
        setFavicon(attachment.faviconUrl, attachment.faviconTitle)
        setImage(attachment.imageUrl)
        setTitle(attachment.title)
        togglePlayIcon(attachment.isVideo)
        setActionButtonText(attachment.actionText)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }

    fun setTitle(text: String)
    fun setDescription(text: String)
    fun setFavicon(url: String, name: String)
    fun setImage(url: String)
    fun togglePlayIcon(show: Boolean)
    fun setActionButtonText(actionText: String? = null)
}
