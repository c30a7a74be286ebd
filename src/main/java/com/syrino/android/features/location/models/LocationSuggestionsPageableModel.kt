/*
 * Loads location suggestions one page at a time for a paging list. Each call to the next-page
 * strategy asks the network for page `pageState` with `searchTerm` and waits for the callback. On
 * success it appends the items, advances the page and reports whether more may follow. `clear()`
 * resets the items, the page and the strategy so a new search starts over.
 */
package com.syrino.android.features.location.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import kotlinx.coroutines.CompletableDeferred

/**
 * Pages through the network's location suggestions that match the search term.
 */
class LocationSuggestionsPageableModel : ListIndexablePageableModel<LocationData>(), SearcheableIndexablePageableModel<LocationData> {

    /**
     * The 1-based number of the next page to request; it is held in Compose state.
     */
    private val pageState = mutableIntStateOf(1)

    /**
     * Compose state, sent with every page request.
     */
    override var searchTerm by mutableStateOf("")

    /** Locations are told apart by their text and coordinates. */
    override fun getItemId(item: LocationData) = item.uniqueKey

    override fun clear() {
        super.clear()
        // Resetting to 1 makes the next load fetch the first page of the new search.
        pageState.intValue = 1
        nextPageLoadStrategy.clear()
    }

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { loadNextPage() }

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    private suspend fun loadNextPage(): PageLoadResult {
        // Turns the callback-style network call into a suspend result. The coroutine waits until
        // either callback completes it.
        val result = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getLocationSuggestions(
            FragmentNavigator.getSubscriptionHandler(),
            Network.current().id,
            pageState.intValue,
            PER_PAGE,
            searchTerm,
            { data ->
                pageState.intValue++
                items.addAll(data.items)
                // A full page suggests more may follow. For example, 20 items means load again,
                // while 7 ends the list.
                result.complete(PageLoadResult.Success(data.items.size, data.items.size >= PER_PAGE))
            },
            { error -> result.complete(PageLoadResult.Error(error)) }
        )
        return result.await()
    }

    companion object {
        private const val PER_PAGE = 20
    }
}
