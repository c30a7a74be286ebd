/*
 * Immutable UI model for a poll preview, holding a space tag and a title, built from a poll link
 * attachment.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.poll

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

@Immutable
data class PollEmbeddedLinkModel(
    val spaceTagModel: SpaceTagModel,
    val title: MNString,
) {
    companion object {
        /**
         * Maps the attachment's tag through SpaceTagModel.fromTag and wraps its raw title string
         * as an MNString.
         */
        fun fromAttachment(attachment: PollLinkAttachment): PollEmbeddedLinkModel {
            return PollEmbeddedLinkModel(
                spaceTagModel = SpaceTagModel.fromTag(attachment.spaceTag),
                title = MNString.fromString(attachment.title),
            )
        }
    }
}
