/*
 * Loads location suggestions a page at a time. fetchData stores the handler and the term, starts a
 * new search generation, clears the list and asks for the first page. Later pages come through the
 * next-page strategy, which suspends until the network call answers. Each good page is appended to
 * items and advances the page counter.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Location suggestions for the location picker, page by page, for the last search term given.
 */
class LocationSearchModel : ListIndexablePageableModel<LocationData>()
{
    private var searchTerm = ""
    private var nextPage = FIRST_PAGE
    private var handler: SubscriptionHandler? = null
    /**
     * Bumped by each fetchData call, so that a first-page answer from an older search can be
     * recognised and ignored.
     */
    private var searchGeneration = 0

    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchNext() }

    /**
     * Resets the page counter and the strategy along with the items, so the next load asks for
     * page 1 again.
     */
    override fun clear()
    {
        super.clear()
        nextPage = FIRST_PAGE
        nextPageLoadStrategy.clear()
    }

    /**
     * Starts the suggestions again from the first page for [term].
     */
    fun fetchData(handler: SubscriptionHandler, term: String)
    {
        this.handler = handler
        searchTerm = term
        // Incremented before clear and before the request. Example: typing "Par" and then "Paris"
        // leaves the "Par" callback holding 1 while searchGeneration is 2, so its page is dropped.
        val generation = ++searchGeneration
        clear()
        NetworkPresenter.getLocationSuggestions(handler, Network.current().id, nextPage, PAGE_SIZE, searchTerm,
            MNConsumer { data -> if (generation == searchGeneration) onPageFetched(data) },
            MNConsumer { error -> Timber.w("Location search failed: %s", error.message) })
    }

    /**
     * Uses the last handler and term given to fetchData; before fetchData has run, the handler is
     * null.
     */
    private suspend fun fetchNext(): PageLoadResult
    {
        val deferred = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getLocationSuggestions(handler, Network.current().id, nextPage, PAGE_SIZE, searchTerm,
            MNConsumer { data -> deferred.complete(onPageFetched(data)) },
            MNConsumer<CommandError> { error -> deferred.complete(PageLoadResult.Error(error)) })
        return deferred.await()
    }

    // A page shorter than the page size is the last one.
    private fun onPageFetched(data: ListData<LocationData>): PageLoadResult
    {
        // With PAGE_SIZE 20, a page of 20 items moves nextPage from 1 to 2 and reports more to
        // come, while a page of 7 reports the end.
        nextPage++
        items.addAll(data.items)
        return PageLoadResult.Success(data.items.size, data.items.size >= PAGE_SIZE)
    }

    companion object
    {
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 20
    }
}
