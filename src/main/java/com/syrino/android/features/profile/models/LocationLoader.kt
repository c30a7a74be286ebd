/*
 * Loads location search results page by page for a search term, keeping the term and page counter
 * in Compose state. Each fetchNext call waits for LocationTracker to report that location is
 * enabled and updated. It then queries the use case with the term, current page and page size, and
 * appends the results to items. clear() resets the items, the page counter and the next-page
 * strategy together.
 */
package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.features.profile.usecases.GetLocationsUseCase

import kotlinx.coroutines.CompletableDeferred

import profile.pages.fetchPage

class LocationLoader(
    private val pageSize: Int,
    private val getLocationsUseCase: GetLocationsUseCase,
) : ListIndexablePageableModel<LocationData>(), SearcheableIndexablePageableModel<LocationData> {

    /**
     * Page number sent to the use case. It starts at 1 and rises only after a successful fetch, so
     * a failed page is asked for again with the same number.
     */
    private val currentPage = mutableIntStateOf(1)

    /**
     * Read when fetchNext runs, so a new term takes effect on the next query.
     */
    override var searchTerm by mutableStateOf(String.empty())

    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchPage() }

    override fun getItemId(item: LocationData) = item.uniqueKey

    override fun clear() {
        super.clear()
        currentPage.intValue = 1
        // Resets the strategy along with the emptied list and page 1.
        nextPageLoadStrategy.clear()
    }

    suspend fun fetchNext(): PageLoadResult {
        // Wait for the location to be enabled and updated before querying
        val deferred = CompletableDeferred<Unit>()
        // Suspends until the tracker invokes the callback; if the callback never fires, the query
        // below never runs.
        LocationTracker.enableLocationAndUpdate({ deferred.complete(Unit) })
        deferred.await()

        val result = getLocationsUseCase.invoke(
            searchTerm,
            currentPage.intValue,
            pageSize
        )

        return when (result) {
            is SimpleResult.Success -> {
                currentPage.intValue += 1
                items.addAll(result.data)
                // A full page means a further page may follow.
                val hasMoreSegments = result.data.size >= pageSize
                // With a pageSize of 20, a page of 20 items reports that more may follow, while a
                // page of 13 reports that none do.
                PageLoadResult.Success(result.data.size, hasMoreSegments)
            }
            is SimpleResult.Failure -> {
                // Items and page counter stay unchanged on failure.
                PageLoadResult.Error(result.error)
            }
        }
    }
}
