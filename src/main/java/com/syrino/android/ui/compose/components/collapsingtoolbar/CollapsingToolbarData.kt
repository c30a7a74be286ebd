package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.ui.Alignment

/**
 * Parent data of a child of the collapsing toolbar; the toolbar tells [progressListener] its
 * progress each time it places the child.
 */
sealed class CollapsingToolbarData(
    val progressListener: ProgressListener?,
)

/** Placed between [whenCollapsed] and [whenExpanded] by the toolbar's progress. */
class CollapsingToolbarAlignmentData(
    val whenCollapsed: Alignment,
    val whenExpanded: Alignment,
    progressListener: ProgressListener? = null,
) : CollapsingToolbarData(progressListener)

/** Moved up by [ratio] of the collapsed distance, showing at least [collapsedMinHeight]. */
class CollapsingToolbarParallaxData(
    val ratio: Float,
    val collapsedMinHeight: Int? = null,
    progressListener: ProgressListener? = null,
) : CollapsingToolbarData(progressListener)

/** Only told the progress. */
class CollapsingToolbarProgressData(
    progressListener: ProgressListener?,
) : CollapsingToolbarData(progressListener)
