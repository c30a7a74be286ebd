/*
 * Pages through networks whose names match a search term, asking NetworkPresenter.getCommunities
 * for NUM_PER_PAGE items at a time. Matches are kept in an in-memory list that the recycler reads
 * by index, by position and by iteration. hasNext starts false, so a caller must call clear()
 * before the first fetchNext. Otherwise fetchNext reports 0 and makes no request. Each successful
 * fetch hands onSuccess the number of items received. A blank term empties the list and ends
 * paging without a request, and loading only runs forward.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ExternalNetworksLoader : LegacyIndexablePageableModel<Network> {
    companion object {
        private const val NUM_PER_PAGE = 20

        /**
         * Lives in the companion so it can write the loader's private page, results and hasNext.
         * Paging stops only on an empty page. With 45 matches, pages 1 and 2 bring 20 each and
         * page 3 brings 5. A fourth request then returns nothing and sets hasNext to false.
         */
        fun appendResults(
            events: ExternalNetworksLoader,
            onSuccess: MNConsumer<Int>,
            result: ListData<NetworkData>
        ) {
            // Advancing before appending means the next fetchNext asks for the following page.
            events.currentPage++

            if (result.items.isEmpty()) events.hasNext = false

            events.results.addAll(result.items.map { data -> Network.from(data) })

            onSuccess.accept(result.size())
        }
    }

    override var hasNext: Boolean = false
        private set
    override val hasPrevious: Boolean = false
    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD
    private var results: MutableList<Network> = mutableListOf()

    var searchArgument: String = String.empty

    /**
     * Starts at 1 and clear() resets it to 1, so the first request after a reset asks for page 1.
     */
    private var currentPage: Int = 1

    override fun clear() {
        results.clear()
        currentPage = 1
        hasNext = true
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Once paging has ended, the caller still gets a success with 0, so a load-more cycle
        // finishes without a request.
        if (!hasNext) {
            Timber.d("All Networks have been loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        if (searchArgument.isNotBlank()) {
            NetworkPresenter.getCommunities(
                handler,
                searchArgument,
                currentPage,
                NUM_PER_PAGE,
                { networks -> appendResults(this, onSuccess, networks) },
                { error -> onError.accept(error) }
            )
        }
        else {
            // clear() sets hasNext to true, so it must run before hasNext is forced back to false
            // here.
            clear()
            hasNext = false
            onSuccess.accept(0)
        }
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch previous communities invoked")
        // Reports success with no items so a caller that asks for earlier pages still completes.
        onSuccess.accept(0)
    }

    override fun iterator(): Iterator<Network> {
        return results.iterator()
    }

    override fun getItem(index: Int): Network {
        // An index outside 0 until count throws from the list, so callers must stay within count.
        return results[index]
    }

    override fun getItemPosition(item: Network): Int {
        // Uses Network equality and returns -1 when the item is not loaded.
        return results.indexOf(item)
    }

    override val count: Int
        get() = results.size
}
