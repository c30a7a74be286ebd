/*
 * Holds display data for an embedded external link, built from an ExternalLinkAttachment by
 * wrapping its texts as MNString and copying its URLs and numeric type, which then sets the video
 * and image flags.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.external

import androidx.compose.runtime.Immutable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment

@Immutable
data class ExternalEmbeddedLinkModel(
    val linkName: MNString,
    val faviconUrl: String,
    val title: MNString,
    val subtitle: MNString,
    val type: Int,
    var actionText: MNString? = null,
    val thumbnailUrl: String,
) {
    /**
     * A type of 1 sets isVideo and a type of 2 sets isImage; any other value leaves both false.
     */
    val isVideo = type == 1
    val isImage = type == 2

    companion object {
        /**
         * actionText is not set here, so it stays null.
         */
        fun fromAttachment(attachment: ExternalLinkAttachment): ExternalEmbeddedLinkModel {
            return ExternalEmbeddedLinkModel(
                linkName = MNString.fromString(attachment.faviconTitle),
                faviconUrl = attachment.faviconUrl,
                title = MNString.fromString(attachment.title),
                subtitle = MNString.fromString(attachment.description),
                thumbnailUrl = attachment.imageUrl,
                type = attachment.type,
            )
        }
    }
}
