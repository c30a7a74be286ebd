package com.syrino.android.ui.components.recycler

import com.syrino.android.data.contracts.PageLoadResult

/**
 * Executes a new fetch using the registered [source]'s previous page load strategy or, if there is
 * none, its next page load strategy.
 *
 * If the result is successful, it will add the new items to the adapter.
 *
 * If an error occurs, it will call the [ComponentAdapter.postFetchErrorHandler] to report the
 * error.
 *
 * If the result is a [PageLoadResult.NoOp], it does nothing.
 */
internal suspend fun ComponentAdapter<*>.fetchPagination() {
    // Unlike forceRefresh, this keeps the source's items and has no in-progress guard.
    val pageLoadResult: PageLoadResult
    val direction: ComponentAdapter.PaginationDirection

    val previousPageLoadStrategy = source.previousPageLoadStrategy
    if(previousPageLoadStrategy !== null){
        //First look for adding items to the beginning
        pageLoadResult = previousPageLoadStrategy.fetchMore()
        direction = ComponentAdapter.PaginationDirection.BACKWARDS
    } else {
        val nextPageLoadStrategy = source.nextPageLoadStrategy
        if(nextPageLoadStrategy !== null){
            //Then look for adding items to the end
            pageLoadResult = nextPageLoadStrategy.fetchMore()
            direction = ComponentAdapter.PaginationDirection.FORWARD
        } else {
            //Otherwise, do nothing
            return
        }
    }

    when (pageLoadResult) {
        is PageLoadResult.Error -> {
            // Errors are only forwarded. With no handler they are dropped.
            postFetchErrorHandler?.accept(pageLoadResult.error)
        }
        is PageLoadResult.Success -> {
            // Keeps existing items. New ones go at the start or end depending on direction, and
            // insertedCount carries their count.
            val paginationResult = PaginationResult(
                refreshAll = false,
                direction = direction,
                insertedCount = pageLoadResult.count
            )
            notifyItemsAdded(paginationResult)
        }
        PageLoadResult.NoOp -> Unit
    }
}
