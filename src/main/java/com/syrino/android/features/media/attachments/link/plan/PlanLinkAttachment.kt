/*
 * Holds the data a plan link attachment displays. create fills it from EmbeddedLinkData, while
 * empty leaves every field at its default.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class PlanLinkAttachment: BaseLinkAttachment() {

    companion object{
        fun create(embeddedLinkData: EmbeddedLinkData) : PlanLinkAttachment {
            val attachment = PlanLinkAttachment()
            attachment.linkId = embeddedLinkData.id
            attachment.title = embeddedLinkData.title
            attachment.imageUrl = embeddedLinkData.imageUrl
            attachment.url = embeddedLinkData.url
            // Without a bundle, bundleId stays -1, price stays empty and avatarUrls stays an empty
            // list, so views receive blank values rather than nulls.
            embeddedLinkData.bundle?.let {
                attachment.bundleId = it.id
                // The price text comes only from the bundle's defaultPlan.
                attachment.price = it.defaultPlan.buildPriceAmountWithIntervalText()
                attachment.avatarUrls = it.avatarUrls
            }
            return attachment
        }

        fun empty(): PlanLinkAttachment {
            return PlanLinkAttachment()
        }
    }

    var imageUrl = String.empty()
    var bundleId = -1L
    var avatarUrls = listOf<String>()
    var price = MNString.EMPTY

}
