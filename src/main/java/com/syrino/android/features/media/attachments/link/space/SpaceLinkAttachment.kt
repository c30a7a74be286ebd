/*
 * Holds the data for a link that points to a space. The companion's create fills it from embedded
 * link JSON data, and empty leaves every field at its default.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class SpaceLinkAttachment : BaseLinkAttachment() {
    /**
     * -1 means no space is attached. create overwrites this field and the avatar URL only when the
     * embedded data carries a space.
     */
    var spaceId: Long = -1L
    var imageUrl: String = String.empty()
    var description: String = String.empty()
    var actionText: String? = null
    var avatarImageUrl: String = String.empty()

    companion object {
        fun empty() = SpaceLinkAttachment()

        fun create(embeddedLinkData: EmbeddedLinkData): SpaceLinkAttachment {
            return SpaceLinkAttachment().apply {
                this.linkId = embeddedLinkData.id
                this.title = embeddedLinkData.title
                this.imageUrl = embeddedLinkData.imageUrl
                this.url = embeddedLinkData.url
                this.description = embeddedLinkData.description
                this.actionText = embeddedLinkData.actionText
                // When space is null, spaceId and avatarImageUrl keep their defaults while the
                // other fields are still copied.
                embeddedLinkData.space?.let {
                    this.spaceId = it.id
                    this.avatarImageUrl = it.avatarImageUrl
                }
            }
        }
    }
}
