package com.syrino.android.features.badges.components.styles

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Marked immutable so Compose can skip recomposing readers when the same style instance is passed
 * again.
 */
@Immutable
interface BadgeListStyle {

    /**
     * Spacing between badge rows
     */
    val itemSpacing: Dp

    /**
     * Padding inside each badge row
     */
    val badgeItemPadding: PaddingValues

    /**
     * Corner radius of each badge item
     */
    val badgeItemCornerRadius: Dp

}
