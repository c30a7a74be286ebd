/*
 * Loads the next page of a component list through the adapter's source and reports how many items
 * arrived, tagged with the forward direction. It reads the adapter's shared force-refresh flag and
 * spinner view holder, so it yields to any refresh already in progress.
 */
package com.syrino.android.ui.components.recycler

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.extensions.visible

class NextPageFetchJob(private val adapter: ComponentAdapter<*>) {
    /**
     * Fetch next page from the same list source
     */
    suspend fun fetch() {
        // The spinner row is made visible only when no force refresh runs; during one it is hidden
        // and the method returns before calling any strategy.
        adapter.spinnerViewHolder.itemView.visible(!adapter.isForceRefreshing)

        // Avoid fetching if force refresh is ongoing
        if (adapter.isForceRefreshing) return

        adapter.source.nextPageLoadStrategy?.let { strategy ->
            val result = strategy.fetchMore()
            when (result) {
                // NoOp means the strategy had nothing to add, so the adapter is left untouched.
                PageLoadResult.NoOp -> Unit
                is PageLoadResult.Error -> adapter.postFetchErrorHandler?.accept(result.error)
                is PageLoadResult.Success -> adapter.notifyItemsAdded(
                    PaginationResult(
                        refreshAll = false,
                        direction = ComponentAdapter.PaginationDirection.FORWARD,
                        insertedCount = result.count,
                    )
                )
            }
        }
    }
}
