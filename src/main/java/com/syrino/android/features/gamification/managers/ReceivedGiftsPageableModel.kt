/*
 * Loads a member's received gifts in pages of PER_PAGE into the inherited item list. fetchNext
 * sends a request for the page number held in pageState and suspends on a CompletableDeferred.
 * appendPage adds the page's items, moves pageState to the next page and completes that deferred
 * with the load result. clear resets the list, the strategy and the page number together so the
 * next load starts again from page 1.
 */
package com.syrino.android.features.gamification.managers

import androidx.compose.runtime.mutableIntStateOf
import app.actions.DispatchConsumer
import app.network.callbacks.DeferredResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.gamification.data.GiftTransactionData
import gifts.FetchNextGiftsPage
import kotlinx.coroutines.CompletableDeferred

/**
 * The gifts a member has received, page by page, newest first as the server sends them.
 */
class ReceivedGiftsPageableModel(
    val userId: Long,
) : ListIndexablePageableModel<GiftTransactionData>()
{
    /**
     * A 1-based page number; it only moves forward in appendPage and goes back to 1 in clear.
     */
    private val pageState = mutableIntStateOf(1)

    override val nextPageLoadStrategy = PageLoadStrategy { FetchNextGiftsPage(this) as PageLoadResult }

    /**
     * Null here: pages are only loaded forward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * Suspends until the deferred is completed by whichever consumer gets the response; the result
     * is then cast to PageLoadResult.
     */
    suspend fun fetchNext(): PageLoadResult
    {
        val deferred = CompletableDeferred<Any?>()
        @Suppress("UNCHECKED_CAST")
        NetworkPresenter.getReceivedGifts(
            MBApplication.mainActivity,
            userId,
            pageState.intValue,
            PER_PAGE,
            DispatchConsumer(this, deferred, 26) as MNConsumer<ListData<GiftTransactionData>>,
            DeferredResultConsumer(deferred, 7) as MNConsumer<CommandError>
        )
        return deferred.await() as PageLoadResult
    }

    override fun clear()
    {
        super.clear()
        nextPageLoadStrategy.clear()
        pageState.intValue = 1
    }

    companion object
    {
        // A full page of 20 means more may follow: 20 items gives hasMore true, while 13 gives
        // false.
        private const val PER_PAGE = 20

        @JvmStatic
        fun appendPage(model: ReceivedGiftsPageableModel, deferred: CompletableDeferred<Any?>, data: ListData<GiftTransactionData>)
        {
            model.items.addAll(data.items)
            // Moves forward only after a page arrives, so a failed load asks for the same page
            // again.
            model.pageState.intValue++
            deferred.complete(PageLoadResult.Success(data.items.size, data.items.size >= PER_PAGE))
        }
    }
}
