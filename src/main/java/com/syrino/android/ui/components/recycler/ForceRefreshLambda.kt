package com.syrino.android.ui.components.recycler

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import timber.log.Timber

/**
 * Clears the source and reloads from the previous page strategy, or else from the next one.
 */
internal suspend fun ComponentAdapter<*>.forceRefreshJob(
    onRefreshed: MNAction,
    errorHandler: MNConsumer<CommandError>,
) {
    // A call made during a refresh still runs onRefreshed so the caller's refresh can end, and it
    // leaves the flag as it is.
    if (isForceRefreshing) {
        Timber.d("Skipped refresh because we already in the middle of a fetch.isForceRefreshing: ${isForceRefreshing}")
        onRefreshed.run()
        return
    } else {
        Timber.d("Starting force refresh")
    }

    // The source is cleared before checking for a strategy. With neither strategy it returns with
    // the source empty, after notifying the adapter and running onRefreshed.
    source.clear()

    val pageLoadResult: PageLoadResult
    val direction: ComponentAdapter.PaginationDirection

    val previousPageLoadStrategy = source.previousPageLoadStrategy
    if (previousPageLoadStrategy !== null) {
        // The flag is set only once a fetch will happen.
        isForceRefreshing = true
        pageLoadResult = previousPageLoadStrategy.fetchMore()
        direction = ComponentAdapter.PaginationDirection.BACKWARDS
    } else {
        val nextPageLoadStrategy = source.nextPageLoadStrategy
        if (nextPageLoadStrategy !== null) {
            isForceRefreshing = true
            pageLoadResult = nextPageLoadStrategy.fetchMore()
            direction = ComponentAdapter.PaginationDirection.FORWARD
        } else {
            notifyDataSetChanged()
            onRefreshed.run()
            return
        }
    }

    when (pageLoadResult) {
        // On NoOp and Error, the adapter is notified of the cleared source; NoOp also runs
        // onRefreshed, while an error ends the refresh through the error handlers.
        PageLoadResult.NoOp -> {
            notifyDataSetChanged()
            onRefreshed.run()
            isForceRefreshing = false
            return
        }
        is PageLoadResult.Error -> {
            notifyDataSetChanged()
            postFetchErrorHandler?.accept(pageLoadResult.error)
            errorHandler.accept(pageLoadResult.error)
            isForceRefreshing = false
        }
        is PageLoadResult.Success -> {
            val paginationResult = PaginationResult(
                refreshAll = true,
                direction = direction,
                insertedCount = pageLoadResult.count
            )

            onRefreshed.run()
            source.onRefreshComplete()
            // True means the handler applied the result itself. A false result or a missing
            // handler redraws the whole data set.
            val postFetchSuccess = postFetchSuccessHandler?.accept(paginationResult) == true
            if (!postFetchSuccess) {
                notifyDataSetChanged()
            }
            isForceRefreshing = false
        }
    }
}
