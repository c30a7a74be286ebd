/*
 * Renders an external link preview from a text area and a thumbnail slot, both placed by
 * EmbeddedLinkLayout. The style's size picks the text content. Small shows the title over a
 * favicon row. Medium and large show the title, subtitle, favicon row and an optional button. The
 * helpers are EmbeddedLinkScope extensions, so they read typography and the style from the scope
 * built in the entry composable.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.external

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.embeddedlinks.Subtitle
import com.syrino.android.ui.compose.components.embeddedlinks.Button
import com.syrino.android.ui.compose.components.embeddedlinks.SmallContentLayout
import com.syrino.android.ui.compose.components.embeddedlinks.Thumbnail
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun ExternalEmbeddedLinkComponent(
    model: ExternalEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier
) {
    // The style is wrapped in a scope so the extension helpers below can reach it; the text lambda
    // is passed before the thumbnail lambda.
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier,
        {
            // Small links get the compact layout; medium and large share one
            when (style.sizes) {
                EmbeddedLinkSizes.SMALL -> SmallContent(model)
                EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> MediumLargeContent(model)
            }
        },
        { Thumbnail(model.thumbnailUrl) }
    )
}

/**
 * Draws a 16dp icon from the favicon URL, followed by the link name on a single line.
 */
@Composable
internal fun EmbeddedLinkScope.Favicon(model: ExternalEmbeddedLinkModel) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // UrlImage gets the globe drawable as its alternate image, and both content descriptions
        // are empty.
        ImageComponent(
            ImageModel(
                UrlImage(
                    model.faviconUrl,
                    ImageScale.FIT,
                    AspectRatio.SQUARE,
                    ImageResourceId(R.drawable.globe, contentDescription = MNString.EMPTY),
                    contentDescription = MNString.EMPTY
                )
            ),
            Modifier.size(16.dp)
        )
        // The name uses the scope's subtitle typography and secondary text colour, sits 4dp after
        // the icon, and is cut with an ellipsis past one line.
        TextComponent(
            TextModel(
                text = model.linkName,
                textColor = MNTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            ),
            style.resolveTypographySubtitle(),
            Modifier.padding(start = 4.dp)
        )
    }
}

@Composable
internal fun EmbeddedLinkScope.MediumLargeContent(model: ExternalEmbeddedLinkModel) {
    Title(model.title)
    Subtitle(model.subtitle)
    Favicon(model)
    // The button appears only when actionText is non-null; a null value leaves the column ending
    // at the favicon row.
    model.actionText?.let {
        Button(it)
    }
}

/**
 * Compact variant with no subtitle and no button, only the title in the top area and the favicon
 * row in the bottom area.
 */
@Composable
internal fun EmbeddedLinkScope.SmallContent(model: ExternalEmbeddedLinkModel) {
    SmallContentLayout(
        topArea = { Title(model.title) },
        bottomArea = { Favicon(model) }
    )
}
