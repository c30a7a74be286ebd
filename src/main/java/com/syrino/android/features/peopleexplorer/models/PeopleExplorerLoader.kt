/*
 * Pages through generated people segments from the network and keeps every loaded segment in one
 * in-memory list that callers read by index or iterate. The next-page strategy calls fetchNext,
 * which asks for the page held in currentPage and suspends on a CompletableDeferred until the
 * success or error callback completes it. On success, the companion's onListLoaded appends the
 * items and advances the page. clear empties the list, resets the page to 1 and clears the
 * next-page strategy, so the following load starts over. Loading only moves forward, since there
 * is no previous-page strategy.
 */
package com.syrino.android.features.peopleexplorer.models

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.GeneratedSegmentData
import kotlinx.coroutines.CompletableDeferred

class PeopleExplorerLoader : IndexablePageableModel<GeneratedSegmentData> {

    private val segmentsList: MutableList<GeneratedSegmentData> = ArrayList()
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * One-based number of the page the next fetchNext will request; it only advances on success,
     * so after an error the same page is requested again.
     */
    private var currentPage: Int = 1

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchNext() }

    override fun getCount(): Int = segmentsList.size

    override fun getItem(index: Int): GeneratedSegmentData {
        return segmentsList[index]
    }

    override fun getItemPosition(item: GeneratedSegmentData): Int {
        // Returns -1 when the item was never loaded or has been cleared.
        return segmentsList.indexOf(item)
    }

    override fun clear() {
        segmentsList.clear()
        currentPage = 1
        nextPageLoadStrategy.clear()
    }

    // Read-only iterator over the loaded segments
    override fun iterator(): Iterator<GeneratedSegmentData> {
        return object : Iterator<GeneratedSegmentData> {
            var index = 0

            override fun hasNext(): Boolean = index < segmentsList.size

            /**
             * Reads the live list, so calling next() past the end throws
             * IndexOutOfBoundsException.
             */
            override fun next(): GeneratedSegmentData = segmentsList[index++]
        }
    }

    suspend fun fetchNext(): PageLoadResult {
        val deferred = CompletableDeferred<PageLoadResult>()

        // perPage is 20 while perGroup is 25; both are passed through as they stand.
        NetworkPresenter.getGeneratedSegments(subscriptionHandler = FragmentNavigator.subscriptionHandler,
            page = currentPage,
            perPage = 20,
            minMembers = 1,
            perGroup = 25,
            onSuccess = { listData -> onListLoaded(this, deferred, listData) },
            onError = {
                deferred.complete(PageLoadResult.Error(it))
            }
        )

        // Suspends until onSuccess or onError completes the deferred.
        return deferred.await()
    }

    companion object {
        /**
         * Adds a loaded page, moves on to the next page and completes [deferred] with the count.
         */
        @JvmStatic
        fun onListLoaded(loader: PeopleExplorerLoader, deferred: CompletableDeferred<PageLoadResult>, listData: ListData<GeneratedSegmentData>) {
            loader.segmentsList.addAll(listData.items)

            // Advanced after the items are appended, so a concurrent reader never sees a page
            // counted before its data. The Success result carries the item count, and an empty
            // page reports false so paging stops.
            loader.currentPage++
            deferred.complete(PageLoadResult.Success(listData.items.size, listData.items.isNotEmpty()))
        }
    }
}
