/*
 * Holds the immutable data that a collection embedded link card renders, and builds it from a
 * CollectionLinkAttachment.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.collection

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment

@Immutable
data class CollectionEmbeddedLinkModel(
    val avatarUrls: List<String>,
    val title: MNString,
) {
    companion object {
        /**
         * Only the title is converted, from a plain string to an MNString through fromString.
         */
        fun fromAttachment(model: CollectionLinkAttachment) = CollectionEmbeddedLinkModel(
            avatarUrls = model.avatarUrls,
            title = MNString.fromString(model.title)
        )
    }
}
