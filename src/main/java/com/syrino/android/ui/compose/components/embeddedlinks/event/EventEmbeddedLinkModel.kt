/*
 * Holds the display data for an event link preview and builds it from an event attachment during
 * composition. The builder reads the current Android context to format the event date and time, so
 * it can only run inside a composable. It sets the date, space tag, title and image URL. The
 * location and the fallback thumbnail keep their defaults.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.event

import androidx.annotation.DrawableRes
import com.syrino.android.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

/**
 * Marked immutable so Compose can treat equal instances as unchanged and skip recomposing their
 * readers.
 */
@Immutable
data class EventEmbeddedLinkModel(
    val formattedSmartDateTimeShort: MNString,
    val spaceTagModel: SpaceTagModel,
    val title: MNString,
    val thumbnailUrl: String? = null,
    val formattedLocation: String = "",
    @DrawableRes val defaultThumbnailRes: Int = R.drawable.core_link_thumbnail,
) {
    companion object {
        @Composable
        fun fromAttachment(model: EventLinkAttachment): EventEmbeddedLinkModel {
            val context = LocalContext.current
            // Arguments are positional: date text, tag, title, then image URL; shouldShowTimezone
            // controls whether the formatted date includes the zone.
            return EventEmbeddedLinkModel(
                model.dateTime.formatSmartDateTimeShort(
                    context,
                    model.shouldShowTimezone
                ),
                SpaceTagModel.fromTag(model.spaceTag),
                MNString.fromString(model.title),
                model.imageUrl
            )
        }
    }
}
