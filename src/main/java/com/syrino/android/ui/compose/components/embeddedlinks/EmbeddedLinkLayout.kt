/*
 * Builds an embedded link card from composables that are extensions on EmbeddedLinkScope, so each
 * reads its size and typography from the scope's style. EmbeddedLinkLayout chooses a card from
 * style.sizes. SMALL gets a card with a fixed width, while MEDIUM and LARGE take their width from
 * the caller's modifier. Both cards stack contentSlot above the optional headerSlot in one Column.
 * Title, Subtitle, Thumbnail, Button and SmallContentLayout are pieces that can fill those slots,
 * and each changes its text style, aspect ratio or padding to match the same size value.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource

@Composable
fun EmbeddedLinkScope.EmbeddedLinkLayout(
    modifier: Modifier = Modifier,
    contentSlot: @Composable EmbeddedLinkScope.() -> Unit,
    headerSlot: (@Composable EmbeddedLinkScope.() -> Unit)? = null,
) {
    // SMALL goes to SmallLayout, while MEDIUM and LARGE share MediumLargeLayout, so those two
    // sizes differ only in the values that style.sizes supplies.
    when (style.sizes) {
        EmbeddedLinkSizes.SMALL -> SmallLayout(modifier, contentSlot, headerSlot)
        EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> MediumLargeLayout(modifier, contentSlot, headerSlot)
    }
}

@Composable
fun EmbeddedLinkScope.SmallContentLayout(
    modifier: Modifier = Modifier,
    topArea: @Composable EmbeddedLinkScope.() -> Unit,
    bottomArea: @Composable EmbeddedLinkScope.() -> Unit,
) {
    //Subtracting padding of the card, as it has padding inside that we need to take in consideration
    val heightIn = style.sizes.mediaHeight - style.sizes.padding * 2
    // IntrinsicSize.Min together with the minimum height keeps the column at least heightIn tall,
    // and SpaceBetween then holds topArea at the top and bottomArea at the bottom when there is
    // spare height.
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .heightIn(min = heightIn),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            topArea()
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            bottomArea()
        }
    }
}

@Composable
fun EmbeddedLinkScope.Title(
    title: MNString,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
) {
    // The text is cut with an ellipsis after maxLines lines, two by default, and uses the title
    // typography resolved from the scope's style.
    TextComponent(
        model = TextModel(
            text = title,
            textColor = MNTheme.colors.textPrimary,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        ),
        style = style.resolveTypographyTitle(),
        modifier = modifier,
    )
}

@Composable
fun EmbeddedLinkScope.Subtitle(
    subtitle: MNString,
    modifier: Modifier = Modifier,
) {
    // A subtitle is capped at one line with an ellipsis, whatever its length.
    TextComponent(
        model = TextModel(
            text = subtitle,
            textColor = MNTheme.colors.textSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        ),
        style = style.resolveTypographySubtitle(),
        modifier = modifier,
    )
}

@Deprecated(message = "Use ButtonComponent instead")
@Composable
fun EmbeddedLinkScope.Button(
    text: MNString,
    modifier: Modifier = Modifier,
) {
    // The first value of the pair is the horizontal padding and the second is the vertical one, so
    // SMALL gets 4.dp side padding and no vertical padding.
    val paddings: Pair<Dp, Dp> = when (style.sizes) {
        EmbeddedLinkSizes.SMALL -> 4.dp to 0.dp
        EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> 8.dp to 2.dp
    }

    // Background comes before padding in the modifier chain, so the rounded button colour also
    // fills the padded area around the text.
    TextComponent(
        model = TextModel(
            text = text,
            textColor = StaticColors.white,
        ),
        style = style.resolveTypographySubtitle(),
        modifier = modifier
            .background(
                MNTheme.colors.theme.buttonColor,
                RoundedCornerShape(4.dp),
            )
            .padding(
                horizontal = paddings.first,
                vertical = paddings.second,
            ),
    )
}


@Composable
fun EmbeddedLinkScope.Thumbnail(
    thumbnailUrl: String,
    download: Boolean = false,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The image is cropped into the aspect ratio chosen below, and the core_link_thumbnail
        // drawable is passed as its placeholder.
        ImageComponent(
            model = ImageModel(
                image = UrlImage(
                    imageUrl = thumbnailUrl,
                    scaleType = ImageScale.CROP,
                    aspectRatio = when (style.sizes) {
                        EmbeddedLinkSizes.SMALL -> AspectRatio.SQUARE
                        EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> AspectRatio.HD
                    },
                    placeholder = ImageResourceId(
                        R.drawable.core_link_thumbnail,
                        contentDescription = MNString.EMPTY,
                    ),
                    contentDescription = MNString.EMPTY,
                ),
            ),
        )

        // The download icon is the Box's later child, so it is drawn over the thumbnail, and Box's
        // Center alignment puts it in the middle.
        if (download) {
            Image(
                painter = painterResource(
                    R.drawable.core_download,
                ),
                contentDescription = String.empty(),
            )
        }
    }
}

@Composable
private fun EmbeddedLinkScope.MediumLargeLayout(
    modifier: Modifier,
    contentSlot: @Composable EmbeddedLinkScope.() -> Unit,
    headerSlot: (@Composable EmbeddedLinkScope.() -> Unit)?,
) {
    val sizes = style.sizes
    // This card sets no width of its own, so its width depends only on the modifier the caller
    // passes.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(sizes.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(
            width = 1.dp,
            color = MNTheme.colors.border,
        ),
    ) {
        Column {
            // The qualified receiver hands the same EmbeddedLinkScope to each slot, so the slots
            // read the same style as the card.
            this@MediumLargeLayout.contentSlot()
            // When headerSlot is null, the card shows only contentSlot, and when it is set, the
            // header goes below the content.
            headerSlot?.invoke(this@MediumLargeLayout)
        }
    }
}

@Composable
private fun EmbeddedLinkScope.SmallLayout(
    modifier: Modifier,
    contentSlot: @Composable EmbeddedLinkScope.() -> Unit,
    headerSlot: (@Composable EmbeddedLinkScope.() -> Unit)?,
) {
    val sizes = style.sizes
    // The fixed width from sizes.width is added after the caller's modifier.
    Card(
        modifier = modifier.width(sizes.width),
        shape = RoundedCornerShape(sizes.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(
            width = 1.dp,
            color = MNTheme.colors.border,
        ),
    ) {
        Column {
            this@SmallLayout.contentSlot()
            headerSlot?.invoke(this@SmallLayout)
        }
    }
}
