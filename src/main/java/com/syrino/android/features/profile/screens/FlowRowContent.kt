/*
 * Stacks an optional subtitle, a wrapping flow of items drawn by the caller's renderer, and an
 * optional footer in one column.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Body of a titled flow: the optional subtitle, the items wrapped over as many rows as they need,
 * then the optional footer.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun <T> FlowRowContent(
    subtitle: MNString?,
    items: Collection<T>,
    footer: (@Composable () -> Unit)?,
    renderer: @Composable (item: T) -> Unit,
) {
    // One theme gap, spacing100, is used between the column's parts and between flow items both
    // across and down.
    Column(verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        // A null subtitle adds no text and no gap above the flow.
        subtitle?.let {
            TextComponent(
                TextModel(text = it, textColor = MNTheme.colors.textSecondary),
                MNTheme.newTypography.bodySmall,
            )
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        ) {
            // Items render in the collection's iteration order; an empty collection leaves a
            // zero-height flow that still takes the column's gaps.
            items.forEach { renderer(it) }
        }
        // A null footer adds nothing after the flow.
        footer?.invoke()
    }
}
