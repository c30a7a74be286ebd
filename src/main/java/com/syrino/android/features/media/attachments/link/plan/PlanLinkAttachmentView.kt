/*
 * Declares the setters a plan link view provides, plus a default method that fills them from a
 * PlanLinkAttachmentModel.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface PlanLinkAttachmentView : RemovableLinkAttachmentView {

    fun setAvatars(avatarUrls: List<String>)

    fun setImage(url: String)

    fun setPrice(price: MNString)

    fun setTitle(text: String)

    /**
     * Sets the content first, then the remove callback, and shows the remove button only when
     * allowEdit is true.
     */
    fun setWithPlanLinkAttachment(model: PlanLinkAttachmentModel) {
        val planLink = model.planLinkAttachment
        setTitle(planLink.title)
        setAvatars(planLink.avatarUrls)
        setImage(planLink.imageUrl)
        setPrice(planLink.price)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }
}
