/*
 * Holds the populate logic shared by both event link views. It reads the model's attachment and
 * pushes each field into the view's setters, then wires removal and shows the remove button only
 * when the model allows editing.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView
import java.time.ZonedDateTime

interface EventLinkAttachmentView: RemovableLinkAttachmentView {

    fun setWithEventLinkAttachment(model: EventLinkAttachmentModel) {
        with(model.eventLinkAttachment) {
            setTitle(title)
            setDate(dateTime, shouldShowTimezone)
            setImage(imageUrl)
            setBadge(spaceTag)
        }

        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }

    fun setTitle(text: String)

    fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean)

    fun setImage(url: String)

    fun setBadge(tag: Tag)
}
