/*
 * Describes a link preview embedded in content and turns it into the attachment type the UI
 * renders. toAttachment chooses that type from a feature flag read on every call plus a chain of
 * type checks, so the same object can map to a different attachment if the flag changes.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import kotlin.jvm.JvmField

class EmbeddedLinkData : TargetableData(), Embeddable {
    @SerializedName("action_text")
    @JvmField
    var actionText: String? = null

    @SerializedName("id")
    @JvmField
    var id: Long = -1

    @SerializedName("title")
    @JvmField
    var title = ""

    @SerializedName("description")
    @JvmField
    var description = ""

    @SerializedName("provider_name")
    @JvmField
    var providerName = ""

    @SerializedName("url")
    @JvmField
    var url = ""

    @SerializedName("favicon_url")
    @JvmField
    var faviconUrl = ""

    @SerializedName("image_url")
    @JvmField
    var imageUrl = ""

    @SerializedName("media_type")
    var mediaType = ""

    override val hasAttachment = true

    val hasFavicon get() = faviconUrl.isNotBlank()
    /**
     * Any negative id, including the -1 default, is empty; an id of 0 is not.
     */
    override fun isEmpty() = id < 0
    /**
     * An exact, case-sensitive match, so a value such as "Video" is not treated as a video.
     */
    val isVideo get() = mediaType == "video"

    /**
     * Decides which Attachment class is returned to the UI, checking the internal types in order and
     * falling back to an external link when the feature flag is off or none match.
     */
    override fun toAttachment(): BaseLinkAttachment =
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.RENDER_BETTER_EMBEDDED_LINKS)) {
            // The first matching check wins, so an object passing several checks, for example both
            // isEvent and isGenericPost, becomes an event attachment; reordering these branches
            // changes the results.
            when {
                isEvent() -> EventLinkAttachment.create(this)
                isPlan() -> PlanLinkAttachment.create(this)
                isCollection() -> CollectionLinkAttachment.create(this)
                isQuestionOrPoll() -> PollLinkAttachment.create(this)
                isSpace() -> SpaceLinkAttachment.create(this)
                isGenericPost() -> InternalLinkAttachment.create(this)
                else -> ExternalLinkAttachment.create(this)
            }
        } else {
            ExternalLinkAttachment.create(this)
        }
}
