/*
 * Keeps one app-wide, data-binding-observable list of search results for the current term, space
 * and sort. Callers set the term and space, or the sort, and any real change empties the list and
 * calls notifyChange so that observers reload. fetchNext asks NetworkPresenter.search for page
 * nextPage across a fixed set of content types. Its success path appends the results, moves to the
 * next page and updates hasNext, while its error path rewinds to page one only when nothing is
 * loaded. Paging only moves forward, and fetchPrevious always reports an error.
 */
package com.syrino.android.features.search

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

object SearchResults : BaseObservable(), LegacyIndexablePageableModel<SearchResultData> {

    /**
     * Pages are numbered from 1.
     */
    private const val FIRST_PAGE = 1
    /**
     * These fields have no initializers. The init block at the end of the object sets them, so
     * they have values before any member is used.
     */
    private var nextPage: Int
    private var searchTerm: String
    private var spaceId: Long
    private val searchResults: MutableList<SearchResultData>
    private var hasNextResults: Boolean
    private var searchSortType : SearchFragmentModel.SearchSort

    private fun onSearchFetchSuccess(onSuccess: MNConsumer<Int>, data: ListData<SearchResultData>) {
        Timber.d("Fetched ${data.items.size} Search Results...")
        // Example: the first page succeeds, so nextPage goes from 1 to 2. A page with no items
        // sets hasNextResults to false, which stops further fetches.
        nextPage++
        hasNextResults = data.items.isNotEmpty()
        searchResults.addAll(data.items)
        // The callback gets the number of items added by this page, not the new total.
        MNCallback.safeInvoke(onSuccess, data.items.size)
    }

    private fun onSearchFetchError(onError: MNConsumer<CommandError>, error: CommandError) {
        Timber.e("Could not perform search fetch: ${error.message}")
        // On error, paging restarts from page one only when nothing is loaded yet. Otherwise the
        // loaded results are kept and a retry fetches the same page again.
        if (searchResults.isEmpty()) nextPage = FIRST_PAGE
        MNCallback.safeInvoke(onError, error)
    }

    @JvmStatic
    fun setSearchTermAndSpaceId(term: String, spaceId: Long) {
        // The comparison must happen before clear(), because clear() blanks searchTerm. Setting
        // the new term before clearing would lose it. Passing the same term and space does nothing
        // and keeps the loaded results.
        if (term != this.searchTerm || spaceId != this.spaceId) {
            clear()
            this.searchTerm = term
            this.spaceId = spaceId
            notifyChange()
        }
    }

    override val count: Int get() = searchResults.size

    override val hasNext: Boolean get() = hasNextResults

    override fun getItem(index: Int): SearchResultData = searchResults[index]

    /**
     * The lookup uses equality. It returns the first match if an item appears twice, and -1 if the
     * item is absent.
     */
    override fun getItemPosition(item: SearchResultData): Int = searchResults.indexOf(item)

    override fun iterator(): Iterator<SearchResultData> = searchResults.iterator()

    /**
     * clear() resets the page, term, hasNext flag and results, but keeps spaceId and the sort
     * type.
     */
    override fun clear() {
        Timber.d("Resetting search result list...")
        nextPage = FIRST_PAGE
        searchTerm = ""
        hasNextResults = true
        searchResults.clear()
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        // Once a page has come back empty, this reports success with 0 new items and makes no
        // network call until something resets hasNextResults.
        if (!hasNext) {
            Timber.d("Search results list is fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        Timber.d("Fetching Page $nextPage of search results...")
        // The request is for page nextPage with the configured page size, the current term and
        // sort, and the listed content types. Both results come back through the private
        // callbacks, which update this object's state.
        NetworkPresenter.search(
            handler,
            spaceId,
            nextPage,
            AppConfig.searchPageSize,
            searchTerm,
            longArrayOf(),
            arrayListOf(
                SearchAndDiscoverySupportedTypes.MEMBERS.value,
                SearchAndDiscoverySupportedTypes.POSTS.value,
                SearchAndDiscoverySupportedTypes.EVENTS.value,
                SearchAndDiscoverySupportedTypes.SEGMENTS.value,
                SearchAndDiscoverySupportedTypes.COMMENTS.value,
                SearchAndDiscoverySupportedTypes.COURSEWORK.value,
                SearchAndDiscoverySupportedTypes.FLEX_SPACES.value,
                SearchAndDiscoverySupportedTypes.BADGES.value
            ),
            searchSortType.sortType,
            searchSortType.sortOrderType,
            true,
            { data -> onSearchFetchSuccess(onSuccess, data) },
            { error -> onSearchFetchError(onError, error) }
        )
    }

    /**
     * Previous pages are never loaded, and any call is answered with a bad-application-state
     * error.
     */
    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        // Not Applicable
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override val hasPrevious: Boolean get() = false

    override val loadStrategy: InfiniteLoadStrategy
        get() = InfiniteLoadStrategy.FORWARD

    /**
     * Unlike clear(), a sort change keeps the term and space. It drops only the loaded results and
     * paging position, so the next fetch starts again from page one.
     */
    fun setSortType(type: SearchFragmentModel.SearchSort) {
        if (type != searchSortType) {
            searchSortType = type
            nextPage = FIRST_PAGE
            hasNextResults = true
            searchResults.clear()
            notifyChange()
        }
    }

    init {
        this.nextPage = FIRST_PAGE
        // The space comes from the current Network when the object is first used, until
        // setSearchTermAndSpaceId changes it.
        this.spaceId = Network.current().id
        this.searchTerm = ""
        this.hasNextResults = true
        this.searchResults = mutableListOf()
        // The default sort is relevance in descending order. setSortType only reacts to a sort
        // that differs from this one.
        this.searchSortType = SearchFragmentModel.SearchSort(
            SearchSortType.RELEVANCE,
            SearchSortOrderType.DESCENDING
        )
    }
}
