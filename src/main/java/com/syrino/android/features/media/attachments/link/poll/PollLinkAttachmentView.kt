/*
 * Interface shared by both poll link views. setWithPollLinkAttachment reads the model's poll
 * attachment and pushes its title, space tag tint and badge, remove callback and edit permission
 * into the implementing view.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface PollLinkAttachmentView : RemovableLinkAttachmentView {
    fun setWithPollLinkAttachment(model: PollLinkAttachmentModel) {
        val attachment = model.pollLinkAttachment

        setQuestion(attachment.title)
        setBackgroundColor(attachment.spaceTag)
        setBadge(attachment.spaceTag)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }

    fun setBackgroundColor(spaceTag: Tag)

    fun setBadge(tag: Tag)

    fun setQuestion(text: String)
}
