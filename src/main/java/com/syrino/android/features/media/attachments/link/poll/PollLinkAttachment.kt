/*
 * Builds a poll link attachment from embedded link data, taking the link id, title, image URL and
 * URL directly. The poll id and space tag come from the linked post when one is present.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class PollLinkAttachment : BaseLinkAttachment() {
    /**
     * Stays -1 when the embedded data has no post.
     */
    var pollId: Long = -1
    var imageUrl: String = String.empty()
    var spaceTag: Tag = Tag.empty()

    companion object {
        fun create(embeddedLinkData: EmbeddedLinkData) = PollLinkAttachment().apply {
            linkId = embeddedLinkData.id
            title = embeddedLinkData.title
            imageUrl = embeddedLinkData.imageUrl
            url = embeddedLinkData.url
            // When post is null, pollId keeps -1 and spaceTag keeps Tag.empty(), so the result
            // still has its title and URL but no poll identity.
            embeddedLinkData.post?.let {
                pollId = it.id
                spaceTag = it.spaceTag
            }
        }

        fun empty() = PollLinkAttachment()
    }
}
