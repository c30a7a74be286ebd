/*
 * Loads a collection's search results page by page, forward only, and keeps them in the inherited
 * items list. fetchNext requests the current page from NetworkPresenter using the fragment's
 * collection id. The companion's onPageLoaded and onPageFailed update items, hasNext and page from
 * a result. Reaching the end or a failed load leaves hasNext false, and only clear sets it back to
 * true and restarts from page 1.
 */
package app.solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

import app.actions.DispatchConsumer
import app.callbacks.PagedErrorConsumer

class SolmeBexCollectionPager(val solmeBexCollectionFragment: SolmeBexCollectionFragment) : LegacyListIndexablePageableModel<SearchResultData>() {
    override val loadStrategy = InfiniteLoadStrategy.FORWARD
    override var hasNext: Boolean = true
    override var hasPrevious: Boolean = false
    /**
     * This is the 1-based number of the next page to request, and it advances once per loaded
     * page.
     */
    private var page = 1

    override fun clear() {
        super.clear()
        hasNext = true
        page = 1
    }

    fun replaceSolmeBex(solmeBex: SolmeBex) {
        // The index found is a position in items, so it is converted with getAdapterIndex before
        // the adapter is notified. If no entry has a matching id, the list stays unchanged.
        val index = items.indexOfFirst { (it as SearchResultData).isSolmeBex() && it.solmeBex.id == solmeBex.id }
        if (index >= 0) {
            items.removeAt(index)
            items.add(index, solmeBex.toSearchResultData())
            solmeBexCollectionFragment.adapter.notifyItemChanged(solmeBexCollectionFragment.adapter.getAdapterIndex(index))
        }
    }

    override fun fetchNext(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getSolmeBexCollectionSpaces(
                solmeBexCollectionFragment,
                solmeBexCollectionFragment.collection.id,
                page,
                PAGE_SIZE,
                arrayOf(BundleQueryOptions.InternalBundleGateType.APPROVAL.gateType, BundleQueryOptions.InternalBundleGateType.PROFILE_QUESTIONS.gateType),
                DispatchConsumer(this, onSuccess, 14) as MNConsumer<ListData<SearchResultData>>,
                PagedErrorConsumer(this, onError, 2, solmeBexCollectionFragment)
        )
    }

    override fun fetchPrevious(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>
    ){
        timber.log.Timber.e("Not Supported: Fetch Previous Invoked")
        // Reports success with zero items, so the callback still fires with nothing added.
        onSuccess.accept(0)
    }

    companion object {
        const val PAGE_SIZE = 10

        @JvmStatic
        fun onPageLoaded(
                pageableModel: SolmeBexCollectionPager,
                parentOnSuccess: MNConsumer<Any>,
                pageData: ListData<SearchResultData>
        ) {
            // keeps flex spaces (converting each once) and galleries
            val filteredList = pageData.items.filter { it as SearchResultData; if (it.isSolmeBex()) { it.toSolmeBex(); true } else it.isGallery() }
            // Example: a page of 10 with 3 SolmeBex results, 2 galleries and 5 other results adds
            // 5 items, keeps hasNext true, moves page to 2 and reports 5. A page whose items are
            // all filtered out sets hasNext false, which ends paging.
            pageableModel.items.addAll(filteredList)
            pageableModel.hasNext = !filteredList.isNullOrEmpty()
            pageableModel.page++
            parentOnSuccess.accept(filteredList.size)
        }

        @JvmStatic
        fun onPageFailed(
                pageableModel: SolmeBexCollectionPager,
                parentOnError: MNConsumer<CommandError>,
                fragment: SolmeBexCollectionFragment,
                error: CommandError
        ) {
            // Sets hasNext false, so the pager reports no further pages until clear resets it.
            pageableModel.hasNext = false
            DialogUtil.showError(error)
            parentOnError.accept(error)
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
