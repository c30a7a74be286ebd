/*
 * Holds display data for an embedded internal link and builds it from an InternalLinkAttachment,
 * turning its space tag into a SpaceTagModel and its title and description into MNString values.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.internal

import androidx.compose.runtime.Immutable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

@Immutable
data class InternalEmbeddedLinkModel(
    val spaceTagModel: SpaceTagModel,
    val title: MNString,
    val subtitle: MNString,
    val thumbnailUrl: String? = null,
) {
    companion object {
        /**
         * imageUrl is passed through unchanged; when it is null or blank,
         * InternalEmbeddedLinkComponent shows no thumbnail.
         */
        fun fromAttachment(model: InternalLinkAttachment): InternalEmbeddedLinkModel {
            return InternalEmbeddedLinkModel(
                spaceTagModel = SpaceTagModel.fromTag(model.spaceTag),
                title = MNString.fromString(model.title),
                subtitle = MNString.fromString(model.description),
                thumbnailUrl = model.imageUrl,
            )
        }
    }
}
