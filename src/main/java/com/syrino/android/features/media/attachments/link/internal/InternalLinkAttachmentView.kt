/*
 * Declares the setters an internal link view provides, plus a default method that fills them from
 * one model.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface InternalLinkAttachmentView : RemovableLinkAttachmentView {

    fun setBadge(tag: Tag)

    fun setDescription(text: String)

    fun setImage(url: String)

    fun setTitle(text: String)

    /**
     * Copies the attachment's fields first, then wires removal, and shows the remove button only
     * when allowEdit is true.
     */
    fun setWithInternalLinkAttachment(model: InternalLinkAttachmentModel) {
        val internalLink = model.internalLinkAttachment
        setTitle(internalLink.title)
        setDescription(internalLink.description)
        setImage(internalLink.imageUrl)
        setBadge(internalLink.spaceTag)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }
}
