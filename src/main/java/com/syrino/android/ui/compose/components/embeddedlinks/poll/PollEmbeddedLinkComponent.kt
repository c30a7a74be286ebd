/*
 * Draws a poll link preview inside the shared embedded-link frame: a colored header banner above a
 * content area whose layout depends on the style's size. The public entry wraps the style in a
 * scope and passes two slots. Both slot functions read the style through that scope, so header and
 * body take their sizes and typography from the same style. SMALL puts a fixed poll caption in the
 * banner and stacks the space tag above the poll title. MEDIUM and LARGE put the poll title in the
 * banner and show a row with the tag and a poll label below it.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.poll

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.SmallContentLayout
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleMedium
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun PollEmbeddedLinkComponent(
    model: PollEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // A fresh scope is built from the style on each composition, and EmbeddedLinkLayout decides
    // where the header and content slots are placed.
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier = modifier,
        contentSlot = {
            when (style.sizes) {
                // Only SMALL gets the stacked layout; every other size falls through to the row
                // layout.
                EmbeddedLinkSizes.SMALL -> smallContent(model)
                else -> mediumLargeContent(model)
            }
        },
        headerSlot = { ThumbnailArea(model) },
    )
}

@Composable
private fun EmbeddedLinkScope.ThumbnailArea(model: PollEmbeddedLinkModel) {
    // SMALL uses the media width, while MEDIUM and LARGE stretch the banner to the full card
    // width; all three use the media height.
    val (w, h) = when (style.sizes) {
        EmbeddedLinkSizes.SMALL -> style.sizes.mediaWidth to style.sizes.mediaHeight
        EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> style.sizes.width to style.sizes.mediaHeight
    }
    // The banner takes the space tag's accent color, so the header color follows the tag, and the
    // text is centered on both axes.
    Row(
        modifier = Modifier
            .background(model.spaceTagModel.accentColor.get())
            .width(w)
            .height(h),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextComponent(
            TextModel(
                text = when (style.sizes) {
                    // The small body already shows the model title, so the banner shows a fixed
                    // caption instead of repeating it.
                    EmbeddedLinkSizes.SMALL -> MNString.fromStringRes(R.string.poll_embed_small_title)
                    EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> model.title
                },
                textColor = StaticColors.white,
            ),
            style = style.resolveTypographySubtitle(),
            modifier = Modifier
                .border(1.dp, MNTheme.colors.border, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp),
        )
    }
}

@Composable
fun EmbeddedLinkScope.smallContent(model: PollEmbeddedLinkModel) {
    // Called on this scope so the small layout resolves sizes and typography from the same
    // style.
    SmallContentLayout(
        topArea = { SpaceTagComponent(model.spaceTagModel, SpaceTagStyleMedium()) },
        bottomArea = { TextComponent(TextModel(text = model.title), style.resolveTypographyTitle()) },
    )
}

@Composable
fun EmbeddedLinkScope.mediumLargeContent(model: PollEmbeddedLinkModel) {
    // SpaceBetween pushes the tag to the left edge and the label to the right; top alignment keeps
    // both pinned to the top when their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        SpaceTagComponent(model.spaceTagModel, SpaceTagStyleMedium())
        // The label is white text on a rounded chip in the theme's button color.
        TextComponent(
            TextModel(
                text = MNString.fromStringRes(R.string.poll_embed_label),
                textColor = StaticColors.white,
            ),
            style = style.resolveTypographySubtitle(),
            modifier = Modifier
                .background(MNTheme.colors.theme.buttonColor, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp),
        )
    }
}
