/*
 * Data holder for a link that points inside the app. It adds an image, a description and a space
 * tag to the base link fields, and has factories that build it from embedded link data or from a
 * comment.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class InternalLinkAttachment : BaseLinkAttachment() {
    /**
     * The empty defaults keep every field non-null even before any data is copied in.
     */
    var imageUrl: String = String.empty()
    var description: String = String.empty()
    var spaceTag: Tag = Tag.empty()

    companion object {
        fun empty(): InternalLinkAttachment = InternalLinkAttachment()

        fun create(embeddedLinkData: EmbeddedLinkData): InternalLinkAttachment {
            val attachment = InternalLinkAttachment().apply {
                linkId = embeddedLinkData.id
                url = embeddedLinkData.url
                imageUrl = embeddedLinkData.imageUrl

                title = embeddedLinkData.title
                description = embeddedLinkData.description
                // Only a linked post supplies a space tag. Without one, spaceTag keeps its empty
                // default.
                embeddedLinkData.post?.let { spaceTag = it.spaceTag }
            }
            return attachment
        }

        // Reuses the embedded-link factory on the comment's embeddedLink, so both paths fill the
        // same fields.
        fun create(comment: Comment): InternalLinkAttachment = create(comment.embeddedLink)
    }
}
