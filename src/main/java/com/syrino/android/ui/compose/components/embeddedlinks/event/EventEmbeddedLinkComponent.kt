/*
 * Renders an event link as an embedded link card and picks the content by the style's size. Small
 * cards show the short date, location and an RSVP button in a compact layout. Medium and large
 * cards show the title, short date, a space tag and the RSVP button side by side. A rounded
 * thumbnail fills the image slot only when the thumbnail URL is not null or blank; otherwise that
 * slot is null. The content functions extend EmbeddedLinkScope, so they can run only inside the
 * scope built from the style.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.embeddedlinks.Button
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.SmallContentLayout
import com.syrino.android.ui.compose.components.embeddedlinks.Subtitle
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleMedium

@Composable
fun EventEmbeddedLinkComponent(
    model: EventEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // The scope built from the style is the receiver that SmallContent and MediumLargeContent
    // require, and a new one is created each time this composable runs.
    with(EmbeddedLinkScopeImpl(style)) {
        EmbeddedLinkLayout(
            modifier,
            {
                // Small links use the compact layout, medium and large share the full one
                when (style.sizes) {
                    EmbeddedLinkSizes.SMALL -> SmallContent(model)
                    EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> MediumLargeContent(model)
                }
            },
            if (!model.thumbnailUrl.isNullOrBlank()) {
                {
                    // The thumbnail has 8 dp corners and a 192:136 width-to-height ratio, about
                    // 1.41. defaultThumbnailRes is passed alongside the URL as its default
                    // resource.
                    RoundedImage(
                        url = model.thumbnailUrl,
                        defaultResId = model.defaultThumbnailRes,
                        cornerRadius = 8.dp,
                        aspectRatio = 192f/136f,
                    )
                }
            } else null,
        )
    }
}

@Composable
internal fun EmbeddedLinkScope.MediumLargeContent(
    model: EventEmbeddedLinkModel,
) {
    Title(title = model.title)
    Subtitle(subtitle = model.formattedSmartDateTimeShort)
    // Children are aligned by their bottom edges, so the button and the space tag share a baseline
    // row even when their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Both columns have weight 1f, so each takes half the row width: the tag sits at the start
        // of the left half and the button at the end of the right half.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpaceTagComponent(
                model = model.spaceTagModel,
                style = SpaceTagStyleMedium(),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Button(text = MNString.fromStringRes(R.string.rsvp_now))
        }
    }
}

@Composable
internal fun EmbeddedLinkScope.SmallContent(
    model: EventEmbeddedLinkModel
) {
    SmallContentLayout(
        topArea = {
            model.formattedSmartDateTimeShort
                .takeIf { it.isNotBlank() }
                ?.let { smartDate ->
                    Text(
                        text = smartDate.get(),
                        style = MNTheme.newTypography.labelSmall.style
                    )
                    // The divider is inside the same let as the date, so it appears only when a
                    // date is shown, even if the location is blank.
                    VerticalDivider(Modifier.height(22.dp))
                }

            if (model.formattedLocation.isNotBlank()) {
                // Location is limited to one line and ends with an ellipsis when too long.
                Text(
                    text = model.formattedLocation,
                    style = MNTheme.newTypography.labelSmall.style,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        bottomArea = {
            Button(text = MNString.fromStringRes(R.string.rsvp_now))
        }
    )
}
