package com.syrino.android.features.content.gifs.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Keeps one app-wide, forward-only paged list of GIFs for the current search term. fetchNext asks
 * NetworkPresenter for the page after the stored cursor. On success it appends the results, stores
 * the new cursor and updates hasNext. setSearchTerm and clear reset the cursor, the list and
 * hasNext, so paging restarts for the new term.
 */
object Gifs : BaseObservable(), LegacyIndexablePageableModel<Gif>
{
    private val gifs = arrayListOf<Gif>()
    private var nextPage = ""
    private var searchTerm = ""
    override var hasNext = true
        private set

    internal fun handleFetchSuccess(
        callback: MNConsumer<Int>,
        result: TenorGifData
    ) {
        // The callback receives the size of this page only, not the total: after two pages of 20
        // items, count is 40 but the second callback gets 20.
        val shortSize = result.items.size
        Timber.d("Fetched $shortSize Gifs...")

        nextPage = result.nextPage
        // An empty page ends paging. After that, fetchNext reports 0 without making a request
        // until clear or setSearchTerm runs.
        hasNext = result.items.isNotEmpty()
        result.items.forEach { gifs.add(Gif.create(it)) }
        MNCallback.safeInvoke(callback, result.items.size)
    }

    internal fun handleFetchError(
        callback: MNConsumer<CommandError>,
        error: CommandError
    ) {
        Timber.e("Could not perform GIFs fetch: ${error.message}")
        // The cursor goes back to its cleared value, while the loaded items and hasNext are kept.
        nextPage = ""
        MNCallback.safeInvoke(callback, error)
    }

    @JvmStatic
    fun setSearchTerm(term: String) {
        // clear also wipes the term, so it has to run before the new term is stored. notifyChange
        // then informs data-binding observers.
        clear()

        this.searchTerm = term
        notifyChange()
    }

    override fun clear() {
        Timber.d("Resetting Gifs List...")
        nextPage = ""
        searchTerm = ""
        hasNext = true

        gifs.clear()
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        if (!hasNext) {
            Timber.d("Gifs list is fully loaded. Nothing more to paginate.")
            // Reporting success with 0 lets the caller finish a load without needing a separate
            // end-of-list path.
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        Timber.d("Fetching Page $nextPage of Gifs...")

        NetworkPresenter.getGifs(
            handler,
            nextPage,
            AppConfig.gifPageSize,
            searchTerm,
            { result -> handleFetchSuccess(onSuccess, result) },
            { error -> handleFetchError(onError, error) }
        )
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        // This is a forward-only list, so every call reports an error and changes no state.
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override fun iterator(): Iterator<Gif> = gifs.iterator()
    override val count: Int get() = gifs.size

    override fun getItem(index: Int): Gif = gifs[index]
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD
    override val hasPrevious: Boolean get() = false
    /**
     * Gif does not override equals, so this finds only the same instance and returns -1 for any
     * other.
     */
    override fun getItemPosition(item: Gif): Int = gifs.indexOf(item)
}
