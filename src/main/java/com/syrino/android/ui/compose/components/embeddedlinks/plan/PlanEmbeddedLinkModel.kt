/*
 * Holds the values a plan link card displays and is built from a plan link attachment by
 * fromAttachment; Immutable marks it stable for Compose.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.plan

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment

@Immutable
data class PlanEmbeddedLinkModel(
    val price: MNString,
    val avatarUrls: List<String>,
    val title: MNString,
    val thumbnailUrl: String? = null
) {
    companion object {
        /**
         * Only the title needs wrapping into MNString, while the price passes through as it is.
         */
        fun fromAttachment(attachment: PlanLinkAttachment) = PlanEmbeddedLinkModel(
            price = attachment.price,
            avatarUrls = attachment.avatarUrls,
            title = MNString.fromString(attachment.title),
            thumbnailUrl = attachment.imageUrl
        )
    }
}
