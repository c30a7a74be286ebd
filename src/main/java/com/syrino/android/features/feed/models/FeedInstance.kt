/*
 * Keeps one feed's ordered list of card ids and serves it as a DynamicIndexablePageableModel,
 * resolving each id to a card through Feed. Forward paging runs through nextPageLoadStrategy,
 * which calls fetchNext; that suspends until NetworkPresenter.getFeed calls back, and
 * onFetchComplete then stores the cards, appends their ids, advances the query's paginator,
 * completes the result and posts the after-fetch listener to the UI thread. Dynamic add, refresh
 * and remove run on the UI thread, edit the id list and notify the attached change listener plus
 * optional after-add and after-remove callbacks. Cards can be staged with setPendingIdCards and
 * later swapped in by commitPendingCards, which clears the feed and re-adds them in order.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.feed.query.EmptyFeedQuery
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class FeedInstance(
        val query: FeedQuery
): DynamicIndexablePageableModel<FeedCard> {
    /**
     * Only ids are held; getItem and the iterator resolve each one through Feed.get. The fetch and
     * pending-card paths store each card with Feed.storeCard before adding its id here.
     */
    private val idList = mutableListOf<String>()
    /**
     * Staged cards do not count toward getCount or show in the list until commitPendingCards moves
     * them in.
     */
    private val pendingCards = mutableListOf<FeedCard>()

    // Listeners
    private var dynamicChangeListener: DynamicIndexablePageableModel.ChangeListener<FeedCard>? = null
    private var onAfterDynamicAdd: MNAction? = null
    private var onAfterDynamicRemove: MNAction? = null
    private var onAfterFetch: MNBiConsumer<Boolean, Int>? = null

    // Pagination
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    /**
     * Only forward paging exists: the previous-page strategy is null and the next-page strategy
     * runs fetchNext.
     */
    override val nextPageLoadStrategy = PageLoadStrategy({ this.fetchNext() })

// -------------------------------------------------------------------------------------------------
// region Implementation (DynamicIndexablePageableModel)
// -------------------------------------------------------------------------------------------------

    override fun clear() {
        // Ids, paginator and load strategy are reset together so the next fetch starts again from
        // the first page; staged pending cards are left untouched.
        this.idList.clear()
        this.query.paginator.reset()
        this.nextPageLoadStrategy.clear()
    }

    override fun getCount(): Int {
        return this.idList.size
    }

    override fun getItem(index: Int): FeedCard {
        val id = this.idList[index]
        return Feed.get(id)
    }

    override fun getItemPosition(item: FeedCard): Int {
        // Linear scan by id, so cost grows with the list; the -1 result is what dynamicRefresh and
        // dynamicRemove treat as "not in this feed".
        this.idList.forEachIndexed { index, id ->
            if (item.id == id) {
                return index
            }
        }
        return -1
    }

    override fun attachDynamicChangeListener(listener: DynamicIndexablePageableModel.ChangeListener<FeedCard>?) {
        Timber.d("Attaching Dynamic Change Listener...")
        this.dynamicChangeListener = listener
    }

    override fun signalCollectionStale() {
        AppUtil.runOnUiThread {
            Timber.d("Collection Marked Stale in Feed: ${this.query.feedKey}")
            this.dynamicChangeListener?.onCollectionStale()
        }
    }

    override fun dynamicAdd(item: FeedCard, forceAdd: Boolean) {
        AppUtil.runOnUiThread {
            // A card already present is ignored, and without forceAdd a card the query does not
            // consider contextual is dropped as well.
            if (this.idList.contains(item.id)) return@runOnUiThread
            if (!forceAdd && !this.query.isCardContextual(item)) return@runOnUiThread

            Timber.d("Dynamically Adding Card: ${item.id} to Feed: ${this.query.feedKey}")
            // New ids go to index 0, so the most recently added card is shown first and the
            // listener is told position 0.
            this.idList.add(0, item.id)
            this.dynamicChangeListener?.onItemAdded(item, 0)
            this.onAfterDynamicAdd?.run()
        }
    }

    override fun dynamicRefresh(item: FeedCard) {
        AppUtil.runOnUiThread {
            val position = getItemPosition(item)
            if (position > -1) {
                Timber.d("Dynamically Refreshing Card: ${item.id} in Feed: ${this.query.feedKey}")
                dynamicChangeListener?.onItemRefresh(position)
            }
        }
    }

    override fun dynamicRemove(item: FeedCard) {
        AppUtil.runOnUiThread {
            val position = getItemPosition(item)
            if (position > -1) {
                Timber.d("Dynamically Removing Card: ${item.id} from Feed: ${this.query.feedKey}")

                // The id is removed before the listener is notified, so the listener sees the
                // reduced count.
                this.idList.removeAt(position)
                this.dynamicChangeListener?.onItemRemoved(position)
                this.onAfterDynamicRemove?.run()
            }
        }
    }

// endregion


// -------------------------------------------------------------------------------------------------
// region Feed
// -------------------------------------------------------------------------------------------------

    fun hasCard(id: String): Boolean {
        return this.idList.contains(id)
    }

    /**
     * Example: a query for space 5 with no secondary space matches (5) but not (5, 7); a query for
     * space 5 with secondary 7 matches only (5, 7). Queries other than SpaceFeedQuery never match.
     */
    fun isMatchingSpaceFeed(spaceId: Long, secondarySpaceId: Long = -1L): Boolean {
        return when (query) {
            is SpaceFeedQuery -> {
                val matchesPrimarySpace = query.spaceId == spaceId
                val matchesSecondarySpace = if (!query.hasSecondarySpace && secondarySpaceId == -1L) {
                    // Neither the feed instance nor the query has a secondary space
                    true
                } else if (query.hasSecondarySpace) {
                    query.secondarySpaceId == secondarySpaceId
                } else {
                    false
                }
                matchesPrimarySpace && matchesSecondarySpace
            }
            else -> false
        }
    }

    fun isQueryDefaultSpaceFeed(space: OwnableSpace): Boolean {
        // Both overloads pass only the space id, so the secondary id defaults to -1 and a feed
        // with a secondary space never counts as the default feed.
        return isDefaultSpaceFeed(this, space.id)
    }

    fun isQueryDefaultSpaceFeed(space: Space): Boolean {
        return isDefaultSpaceFeed(this, space.id)
    }

    fun setOnAfterDynamicAddListener(listener: MNAction) {
        this.onAfterDynamicAdd = listener
    }

    fun setOnAfterDynamicRemoveListener(listener: MNAction) {
        this.onAfterDynamicRemove = listener
    }

    fun setOnAfterFetchListener(listener: MNBiConsumer<Boolean,  Int>) {
        this.onAfterFetch = listener
    }

// endregion


// -------------------------------------------------------------------------------------------------
// region Fetching
// -------------------------------------------------------------------------------------------------

    suspend fun fetchNext(): PageLoadResult {
        // The deferred turns the callback-based getFeed into a suspend call: success completes it
        // through onFetchComplete and failure completes it with PageLoadResult.Error; await
        // suspends until one of them does.
        val pageLoadResultDeferred = CompletableDeferred<PageLoadResult>()

        NetworkPresenter.getFeed(
            FragmentNavigator.subscriptionHandler,
            query,
            {
                onFetchComplete(this@FeedInstance, pageLoadResultDeferred, it)
            },
            {
                pageLoadResultDeferred.complete(PageLoadResult.Error(it))
            }
        )

        return pageLoadResultDeferred.await()
    }

// endregion


// -------------------------------------------------------------------------------------------------
// region Pending Cards
// -------------------------------------------------------------------------------------------------

    fun setPendingIdCards(pendingCards: List<FeedCard>) {
        this.pendingCards.clear()
        this.pendingCards.addAll(pendingCards)
    }

    fun commitPendingCards() {
        // Clearing first resets the paginator too, so the feed afterwards holds exactly the
        // pending cards.
        clear()

        if (this.pendingCards.isNotEmpty()) {
            // Walking backwards while dynamicAdd inserts at index 0 keeps the pending order: for
            // [A, B, C], C is added, then B above it, then A, giving [A, B, C]. forceAdd bypasses
            // the contextual check, though ids already present are still skipped.
            for (index in pendingCards.size - 1 downTo 0) {
                val card = pendingCards[index]
                Feed.storeCard(card, false)
                dynamicAdd(card, true)
            }
        }
        this.pendingCards.clear()
    }

    val hasPendingCards: Boolean
        get() = this.pendingCards.isNotEmpty()

    fun getTopFeedIds(): List<String> {
        // Returns at most lastSeenFeedIdsCap ids from the top, or the whole list if it is shorter.
        return this.idList.take(AppConfig.lastSeenFeedIdsCap)
    }

// endregion


// -------------------------------------------------------------------------------------------------
// region Utility
// -------------------------------------------------------------------------------------------------

    override fun iterator(): Iterator<FeedCard> {
        // The iterator reads idList live rather than a copy, so edits made during iteration change
        // which cards it returns.
        return object : Iterator<FeedCard> {
            var index = 0

            override fun hasNext(): Boolean {
                return this.index < this@FeedInstance.idList.size
            }

            override fun next(): FeedCard {
                return Feed.get(this@FeedInstance.idList[this.index++])
            }
        }
    }

// endregion


// -------------------------------------------------------------------------------------------------
// region Companion
// -------------------------------------------------------------------------------------------------

    companion object {
        fun empty(): FeedInstance {
            return FeedInstance(EmptyFeedQuery())
        }

        internal fun notifyAfterFetch(feed: FeedInstance, wipeList: Boolean, newCards: List<FeedCard?>) {
            val newCardCount = newCards.size
            feed.onAfterFetch?.accept(wipeList, newCardCount)
        }

        internal fun onFetchComplete(
                feed: FeedInstance,
                deferred: CompletableDeferred<PageLoadResult>,
                newCards: List<FeedCard>) {
            // Cards are stored and appended to the end of the list in the order the response gave
            // them.
            newCards.forEach {
                Feed.storeCard(it, false)
                feed.idList.add(it.id)
            }

            // Read before the paginator is advanced below, so it reports whether this response was
            // the first page; read afterwards it would describe the next page.
            val wipeList = feed.query.paginator.isFirstPage()

            // If this is a default space feed, update the top ids
            if (feed.query is SpaceFeedQuery && wipeList && !feed.query.hasSecondarySpace) {
                val space = OwnableSpace.get(feed.query.spaceId)
                space.feedFeature.updateRemoteTopFeedIds(feed)
            }

            when (val paginator = feed.query.paginator) {
                is PositionPaginator -> {
                    // The cursor comes from the last card of the whole list, not just this page;
                    // for example, if the last stored card has position 120 the paginator gets
                    // next(120), and an empty feed passes -1.
                    val lastPosition = if (feed.getCount() == 0) {
                        -1L
                    } else {
                        feed.getItem(feed.idList.lastIndex).feedData.position
                    }
                    paginator.next(lastPosition)
                }
                is PagePaginator -> {
                    // With nothing loaded yet the page paginator is reset before advancing.
                    if (feed.getCount() == 0) {
                        paginator.reset()
                    }
                    paginator.next()
                }
                else -> {
                    Timber.w("Unsupported Paginator: ${paginator::class.java.name} (Feed: ${feed.query.feedKey})")
                }
            }

            // Complete the result before firing the fetch listeners
            deferred.complete(PageLoadResult.Success(
                    newCards.size,
                    hasMore = newCards.isNotEmpty()))
            // The listener is posted only after the deferred is completed; an empty page reports
            // hasMore false, which ends paging.
            AppUtil.runOnUiThread {
                notifyAfterFetch(feed, wipeList, newCards)
            }
        }

        private fun isDefaultSpaceFeed(feed: FeedInstance, spaceId: Long): Boolean {
            // A feed counts as default only when it is a SpaceFeedQuery for this space with no
            // secondary space and a default filter; the description below is used only for the
            // debug log.
            val isDefault = when (feed.query) {
                is SpaceFeedQuery -> {
                    feed.isMatchingSpaceFeed(spaceId) && feed.query.filter.isDefault()
                }
                else -> {
                    false
                }
            }

            val queryDescription = when (feed.query) {
                is SpaceFeedQuery -> {
                    val secondarySpaceId = feed.query.secondarySpaceId
                    val filter = feed.query.filter
                    "Space: $spaceId, Secondary Space: $secondarySpaceId, isDefault: ${filter.isDefault()}"
                }
                else -> {
                    feed.query.simpleName()
                }
            }
            Timber.d("isQueryDefaultSpaceFeed($spaceId, -1): $queryDescription = $isDefault")
            return isDefault
        }
    }

// endregion
}
