package com.syrino.android.ui.components.recycler

/**
 * What one page fetch changed, handed to the adapter's post-fetch handler. With [refreshAll] the
 * whole list was replaced; otherwise [insertedCount] items were added at the end the
 * [direction] points to.
 */
data class PaginationResult(
    val refreshAll: Boolean = false,
    val direction: ComponentAdapter.PaginationDirection,
    val insertedCount: Int = 0,
)
