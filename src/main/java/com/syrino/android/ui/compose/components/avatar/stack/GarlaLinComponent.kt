/*
 * Renders a horizontal row of avatars that overlap because the spacing between them is negative
 * and derived from the style. The row reads from a remembered snapshot list, which starts as a
 * copy of the model's items with every item marked visible. When the model's item list changes, a
 * LaunchedEffect passes that list and the model to a sync job. getShape builds a per-avatar
 * modifier that draws through an offscreen layer with a cutout drawer and sizes the avatar to
 * include its border.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import android.content.res.Configuration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageModelImpl

import garlalin.GarlaLinCutoutDrawer
import garlalin.GarlaLinSyncJob

/**
 * Displays a horizontal stack of avatars with customizable styles and colors.
 *
 * @param model The data model containing the list of avatar items to display
 * @param style The style configuration controlling size, color, and spacing
 * @param modifier Additional modifiers to be applied to the component
 * @param backgroundColor The background color for the avatar stack
 */
@Composable
fun GarlaLinComponent(
    model: GarlaLinModel,
    style: GarlaLinStyle,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MNTheme.colors.surface,
) {
    Box(
        modifier = modifier
    ) {
        // Remembered without keys, so this list is seeded only once; later changes to the model
        // reach it only through the sync job below.
        val changedItems = remember {
            mutableStateListOf<GarlaLinItem>().apply {
                // Every incoming item is forced visible, whatever its own isVisible value was.
                addAll(model.avatarItems.map { it.copy(isVisible = true) })
            }
        }

        // LazyRow to display the avatar stack
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(-style.spacing.multiplier * style.size.diameter)
        ) {
            // The negative spacing above makes each avatar overlap the previous one: a multiplier
            // of 0.3 and a 40dp diameter give spacedBy(-12dp). The count, key and content all read
            // changedItems, so the row follows the local list rather than the model.
            items(
                count = changedItems.size,
                key = GarlaLinItemsKey({ _, item -> (item as GarlaLinItem).id }, changedItems),
                contentType = GarlaLinItemsContentType(changedItems),
                itemContent = GarlaLinItemsContent(changedItems, style, changedItems, backgroundColor.value.toLong()) as
                    @Composable LazyItemScope.(Int) -> Unit,
            )
        }

        // Keeps the displayed items in sync with the model's items
        LaunchedEffect(model.avatarItems) {
            // The effect restarts when model.avatarItems is no longer equal to its previous value,
            // cancelling any sync still running; a new list with equal items does not restart it.
            GarlaLinSyncJob(changedItems, model).sync()
        }
    }
}

/**
 * These three previews render the same four sample avatars in light mode, in dark mode and under a
 * right-to-left locale.
 */
@Preview(
    name = "Light mode",
    showBackground = true,
    heightDp = 1000,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    name = "Dark mode",
    showBackground = true,
    heightDp = 1000,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "Right-to-Left Locale",
    heightDp = 1000,
    locale = "ar",
)
@Composable
fun Preview() {
    MNTheme {
        Column(
            Modifier
                .fillMaxSize()
                .padding(12.dp)
                .safeDrawingPadding()
        ) {
            GarlaLinComponent(
                model = GarlaLinModel(
                    avatarItems = listOf(
                        GarlaLinItem(1, ImageModelImpl.SampleModels.avatarModel1),
                        GarlaLinItem(2, ImageModelImpl.SampleModels.avatarModel2),
                        GarlaLinItem(3, ImageModelImpl.SampleModels.avatarModel3),
                        GarlaLinItem(4, ImageModelImpl.SampleModels.avatarModel4),
                    )
                ),
                style = GarlaLinStyle(
                    size = AvatarSize.Small,
                    color = AvatarColor.Main,
                    spacing = AvatarSpacing.Small
                )
            )
        }
    }
}

/**
 * Offscreen compositing draws the content into its own layer first, so the cutout drawer works on
 * this avatar's layer alone. The border is added on both sides: a 2dp border and a 24dp diameter
 * give a 28dp box.
 */
internal fun Modifier.getShape(
    style: GarlaLinStyle,
    isFirst: Boolean,
    isLast: Boolean,
    color: Color
): Modifier =
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent { GarlaLinCutoutDrawer(style, isFirst, isLast, color).invoke(this) }
        // Leaves room for the border on both sides of the avatar
        .size(style.size.borderSize * 2 + style.size.diameter)
