/*
 * Holds the data for an external link preview and maps an EmbeddedLinkData into it. The create
 * factory copies each field and stores the provider name as faviconTitle. It also turns the media
 * type string into the numeric type that isImage, isVideo and isLink read. empty() leaves type at
 * 4, so all three checks are false.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class ExternalLinkAttachment : BaseLinkAttachment() {
    var actionText: String? = null
    var imageUrl = String.empty()
    var description = String.empty()
    var faviconUrl = String.empty()
    var faviconTitle = String.empty()

    // 0 = link, 1 = video, 2 = photo; starts out as 4, which is none of these
    var type = 4

    val isImage: Boolean
        get() = type == 2

    val isVideo: Boolean
        get() = type == 1

    val isLink: Boolean
        get() = type == 0

    companion object {
        fun empty(): ExternalLinkAttachment = ExternalLinkAttachment()

        fun create(embeddedLinkData: EmbeddedLinkData): ExternalLinkAttachment =
            ExternalLinkAttachment().apply {
                linkId = embeddedLinkData.id
                imageUrl = embeddedLinkData.imageUrl
                title = embeddedLinkData.title
                description = embeddedLinkData.description
                faviconUrl = embeddedLinkData.faviconUrl
                faviconTitle = embeddedLinkData.providerName
                url = embeddedLinkData.url
                actionText = embeddedLinkData.actionText

                // Any media type other than "photo" or "video", such as "link" or an unknown
                // string, falls to 0, so isLink is true.
                type = when (embeddedLinkData.mediaType) {
                    "photo" -> 2
                    "video" -> 1
                    else -> 0
                }
            }
    }
}
