/*
 * Builds an event link attachment from embedded link data, copying the link's id, title, image and
 * url and, if there is a post, its id and space tag. When that post is EventData, it also takes
 * the event's start time and timezone flag. Fields that create does not fill keep the defaults
 * declared here, as do attachments from empty().
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import java.time.ZonedDateTime

class EventLinkAttachment : BaseLinkAttachment() {
    /**
     * Stays -1 when the embedded data carries no post.
     */
    var eventId: Long = -1
    var imageUrl: String = String.empty()
    /**
     * Set to the moment of construction, and replaced only when the post is EventData.
     */
    var dateTime: ZonedDateTime = ZonedDateTime.now()
    var shouldShowTimezone: Boolean = true
    var spaceTag: Tag = Tag.empty()

    companion object {
        fun create(embeddedLinkData: EmbeddedLinkData) =
            EventLinkAttachment()
                .also {
                    it.linkId = embeddedLinkData.id
                    it.title = embeddedLinkData.title
                    it.imageUrl = embeddedLinkData.imageUrl
                    it.url = embeddedLinkData.url

                    embeddedLinkData.post?.let { post ->
                        it.eventId = post.id
                        it.spaceTag = post.spaceTag

                        // A post of another type still sets eventId and spaceTag, but leaves
                        // dateTime at construction time and shouldShowTimezone true.
                        if (post is EventData) {
                            with(Event(post)) {
                                it.dateTime = eventStart
                                // Here this is the Event wrapper and it is the attachment being
                                // filled, so the flag comes from Event's own rule.
                                it.shouldShowTimezone = this.shouldShowTimezone()
                            }
                        }
                    }
                }

        fun empty() =
            EventLinkAttachment()
    }
}
