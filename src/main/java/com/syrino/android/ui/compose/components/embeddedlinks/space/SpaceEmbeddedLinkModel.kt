/*
 * Holds the display data for a space link preview and builds it from a SpaceLinkAttachment. The
 * title and description are wrapped as MNString, and the image URLs are carried over unchanged.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.space

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment

@Immutable
data class SpaceEmbeddedLinkModel(
    val avatarUrl: String,
    val title: MNString,
    val subtitle: MNString,
    var actionText: MNString? = null,
    val thumbnailUrl: String? = null,
) {
    companion object {
        fun fromAttachment(attachment: SpaceLinkAttachment): SpaceEmbeddedLinkModel {
            // The attachment's imageUrl becomes the thumbnail and avatarImageUrl becomes the
            // avatar. A null actionText stays null, because let runs only for non-null text.
            return SpaceEmbeddedLinkModel(
                avatarUrl = attachment.avatarImageUrl,
                title = MNString.fromString(attachment.title),
                subtitle = MNString.fromString(attachment.description),
                thumbnailUrl = attachment.imageUrl,
                actionText = attachment.actionText?.let {
                    MNString.fromString(it)
                },
            )
        }
    }
}
