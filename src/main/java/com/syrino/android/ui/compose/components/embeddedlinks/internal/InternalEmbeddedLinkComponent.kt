/*
 * Renders an InternalEmbeddedLinkModel by filling the slots of the shared EmbeddedLinkLayout. The
 * style's size picks the content: small shows only the title above the space tag, while medium and
 * large stack the title, subtitle and space tag. A thumbnail header is added only when the model
 * has an image URL.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.SmallContentLayout
import com.syrino.android.ui.compose.components.embeddedlinks.Subtitle
import com.syrino.android.ui.compose.components.embeddedlinks.Thumbnail
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleMedium

@Composable
fun InternalEmbeddedLinkComponent(
    model: InternalEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // The scope wraps the given style and is the receiver that the content helpers below need.
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier = modifier,
        contentSlot = {
            when (style.sizes) {
                EmbeddedLinkSizes.SMALL -> SmallContent(model)
                // For example, a SMALL style shows only the title and space tag, while MEDIUM or
                // LARGE adds the subtitle between them.
                EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> MediumLargeContent(model)
            }
        },
        // The thumbnail slot is only shown when there is an image to display
        headerSlot = if (!model.thumbnailUrl.isNullOrBlank()) {
            {
                Thumbnail(thumbnailUrl = model.thumbnailUrl)
            }
        } else {
            // A null, empty or whitespace-only URL, such as " ", passes null here instead of a
            // slot.
            null
        },
    )
}

@Composable
fun EmbeddedLinkScope.MediumLargeContent(model: InternalEmbeddedLinkModel) {
    Title(
        title = model.title,
    )
    Subtitle(
        subtitle = model.subtitle
    )
    SpaceTagComponent(
        model = model.spaceTagModel,
        style = SpaceTagStyleMedium()
    )
}

/**
 * The title goes in the top area and the space tag in the bottom area of SmallContentLayout.
 */
@Composable
fun EmbeddedLinkScope.SmallContent(model: InternalEmbeddedLinkModel) {
    SmallContentLayout(
        topArea = {
            Title(
                title = model.title,
            )
        },
        bottomArea = {
            SpaceTagComponent(
                model = model.spaceTagModel,
                style = SpaceTagStyleMedium()
            )
        }
    )
}
