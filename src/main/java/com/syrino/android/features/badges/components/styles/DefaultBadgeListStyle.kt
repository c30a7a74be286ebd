/*
 * Supplies fixed BadgeListStyle values as plain constants: 4dp between badge rows, 16dp start and
 * end and 12dp top and bottom row padding, and 8dp corners.
 */
package com.syrino.android.features.badges.components.styles

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
class DefaultBadgeListStyle : BadgeListStyle {

    override val itemSpacing: Dp = 4.dp
    override val badgeItemPadding: PaddingValues = PaddingValues(
        start = 16.dp,
        top = 12.dp,
        end = 16.dp,
        bottom = 12.dp,
    )

    override val badgeItemCornerRadius: Dp = 8.dp

}
