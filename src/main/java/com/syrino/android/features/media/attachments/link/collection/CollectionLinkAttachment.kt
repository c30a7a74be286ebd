/*
 * Builds collection link attachments from embedded link data, copying its id and url and, when a
 * collection is present, the collection's name, id and avatar urls.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class CollectionLinkAttachment() : BaseLinkAttachment() {
    var collectionId: Long = -1L
    var avatarUrls: List<String> = listOf()

    companion object {
        fun create(embeddedLinkData: EmbeddedLinkData): CollectionLinkAttachment {
            return CollectionLinkAttachment().apply {
                linkId = embeddedLinkData.id
                url = embeddedLinkData.url
                // Without a collection, the title stays empty, collectionId stays -1 and
                // avatarUrls stays an empty list.
                embeddedLinkData.spacesCollection?.let {
                    title = it.name
                    collectionId = it.id
                    avatarUrls = it.avatarUrls
                }
            }
        }

        fun empty() = CollectionLinkAttachment()
    }
}
