/*
 * Keeps one session-wide registry of feed cards, keyed by card id, and feed instances, keyed by
 * their query's feed key. Callers create or reuse instances through the getOrCreate methods, then
 * store, refresh or remove cards here; with notification on, each change is pushed to the affected
 * instances through dynamicAdd, dynamicRefresh or dynamicRemove. Realtime payloads are routed to
 * the matching post cards on the UI thread, or turned into activity checks. Every session callback
 * empties both maps, so nothing survives a session change.
 */
package com.syrino.android.features.feed.models

import app.callbacks.EventCalendarAction
import app.callbacks.FeedUpdateConsumer
import app.callbacks.PostMenuAction
import app.callbacks.PostSubmittedConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.navigation.FeedNavigator
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

object Feed : SessionModel
{
    // Post cards are stored under "post_<postId>", as hasPostCard and getPostCard build it.
    // Insertion order is kept, so each firstOrNull scan returns the earliest stored match.
    @JvmStatic internal val cards: LinkedHashMap<String, FeedCard> = linkedMapOf()
    @JvmStatic private val feedInstances: LinkedHashMap<String, FeedInstance> = linkedMapOf()

    // A miss returns FeedCard.empty() instead of null, so callers must test isNotEmpty to tell an
    // unknown id from a real card.
    @JvmStatic operator fun get(id: String): FeedCard = cards[id] ?: FeedCard.empty()
    @JvmStatic fun getFeedInstance(feedKey: String): FeedInstance? = feedInstances[feedKey]

    @JvmStatic fun hasCard(id: String): Boolean = cards.containsKey(id)
    @JvmStatic fun hasFeedInstance(feedKey: String): Boolean = feedInstances.containsKey(feedKey)
    @JvmStatic fun hasPostCard(id: Long): Boolean = hasCard("post_$id")

    // With several matching instances, the first one registered wins. The default of -1 is passed
    // on to isMatchingSpaceFeed unchanged.
    @JvmStatic fun getFeedInstanceForSpace(spaceId: Long, secondarySpaceId: Long = -1L) = instancesMatchingSpace(spaceId, secondarySpaceId).firstOrNull()
    // Scans every card for a postId match instead of looking up the "post_" key, so its cost grows
    // with the number of stored cards.
    fun findPostCard(postId: Long): PostCard? = cards.values.filterIsInstance<PostCard>().firstOrNull { it.postId == postId }

    // The result is a separate list, so the map can change while a caller loops over it.
    internal fun instancesMatchingSpace(spaceId: Long, secondarySpaceId: Long = -1L): ArrayList<FeedInstance> = ArrayList(feedInstances.values.filter { it.isMatchingSpaceFeed(spaceId, secondarySpaceId) })
    private fun feedInstancesWithCard(cardId: String): ArrayList<FeedInstance> = ArrayList(feedInstances.values.filter { it.hasCard(cardId) })

    @JvmStatic
    fun markAllStale()
    {
        feedInstances.values.forEach { it.signalCollectionStale() }
    }

    @JvmStatic
    fun updateSpaceFeedFilter(spaceId: Long, secondarySpaceId: Long = -1, filterParams: List<FeedQueryEntryData>)
    {
        // Filters are replaced as a whole: cleared, then refilled. An empty filterParams leaves
        // the query with no filters. Instances whose query is not a SpaceFeedQuery are skipped and
        // not marked stale.
        instancesMatchingSpace(spaceId, secondarySpaceId).forEach { instance ->
            val query = instance.query
            if (query is SpaceFeedQuery)
            {
                query.filter.clearFilters()

                if (filterParams.isNotEmpty())
                {
                    filterParams.forEach { query.filter.addFilter(it) }
                }

                instance.signalCollectionStale()
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun removeCard(cardId: String, notifyInstances: Boolean = true)
    {
        // An unknown id is a silent no-op.
        val card = cards[cardId] ?: return
        removeCard(card, notifyInstances)
    }

    @JvmStatic
    @JvmOverloads
    fun removeCardByPostId(postId: Long, notifyInstances: Boolean = true)
    {
        val card = findPostCard(postId) ?: return
        removeCard(card, notifyInstances)
    }

    @JvmStatic
    @JvmOverloads
    fun removeCard(card: FeedCard, notifyInstances: Boolean = true)
    {
        // Only instances that hold this card id are told, and they are told before the card leaves
        // the map. With notifyInstances false, those instances still hold the card after it is
        // dropped here.
        if (notifyInstances)
        {
            Timber.d("Dynamically Removing Card: ${card.id}")
            feedInstancesWithCard(card.id).forEach { it.dynamicRemove(card) }
        }
        cards.remove(card.id)
    }

    @JvmStatic
    fun getOrCreateFeedInstanceForSpace(space: OwnableSpace, secondarySpaceId: Long = -1L): FeedInstance
    {
        // Reuses the first instance that matches the space. Otherwise it creates one and registers
        // it under its query's feedKey, so later getOrCreateFeedInstance calls with the same key
        // find it.
        val feedQuery = getFeedInstanceForSpace(space.id, secondarySpaceId) ?: run {
            val feedInstance = FeedInstance(SpaceFeedQuery.create(space, secondarySpaceId))
            feedInstances[feedInstance.query.feedKey] = feedInstance
            feedInstance
        }
        return feedQuery
    }

    @JvmStatic
    suspend fun prefetchMainFeed(onComplete: MNAction)
    {
        // First, check if its already been fetched.
        if (feedInstances.containsKey(SpaceFeedQuery.generateFeedKey()))
        {
            // An existing main instance is reset and fetched again, not fetched for another page.
            Timber.d("Main Feed already fetched. Redirecting to Refresh...")
            refreshMainFeed(onComplete)
            return
        }

        // Query for the current network's main feed.
        val mainFeedCard = SpaceFeedQuery.create(Network.current())
        val feedInstance = getOrCreateFeedInstance(mainFeedCard)

        // Fetch feed
        Timber.d("Fetching main feed from server: ${mainFeedCard.feedKey}")
        // onComplete runs after fetchNext returns, on the same coroutine path.
        feedInstance.fetchNext()
        onComplete.run()
    }

    @JvmStatic
    suspend fun refreshMainFeed(onComplete: MNAction)
    {
        Timber.d("Force Refreshing the Main Feed...")
        val feedInstance = getOrCreateFeedInstance(SpaceFeedQuery.create(Network.current()))
        // The reset comes before fetchNext, so the fetch starts from a cleared instance. It is not
        // skipped when no instance existed, because getOrCreate has just made one.
        feedInstance.clear()
        feedInstance.fetchNext()
        onComplete.run()
    }

    @JvmStatic fun getOrCreateFeedInstance(query: FeedQuery): FeedInstance
    {
        val feedInstance = feedInstances[query.feedKey] ?: run {
            Timber.d("Creating Feed Instance: ${query.feedKey}")
            val feed = FeedInstance(query)
            feedInstances[query.feedKey] = feed
            feed
        }

        return feedInstance
    }

    @JvmStatic fun removeFeedInstance(query: FeedQuery)
    {
        // A key that is not registered does nothing, and the log line is written only when an
        // instance was actually removed.
        feedInstances.remove(query.feedKey)?.run {
            Timber.d("Removed Feed Instance: ${query.feedKey}")
        }
    }

    fun getPostCard(id: Long): PostCard?
    {
        val postCardId = "post_$id"
        return cards[postCardId] as? PostCard
    }

    @JvmStatic
    fun refreshCard(card: FeedCard)
    {
        // Only instances that already hold the card's id are refreshed; the cards map itself is
        // not touched.
        feedInstancesWithCard(card.id).forEach { it.dynamicRefresh(card) }
    }

    fun createOrSavePost(handler: SubscriptionHandler,
                         draftPost: DraftPost<out PostCard>,
                         onSuccess: MNAction,
                         onError: MNConsumer<CommandError>)
    {
        val isEditing = draftPost.isEditing
        // The draft's owning space tag takes priority over the current network. That id and
        // isEditing go to PostSubmittedConsumer, which wraps onSuccess.
        val spaceId = if (draftPost.hasOwningSpaceTag) draftPost.owningSpaceTag.id else Network.current().id

        draftPost.commit(handler, PostSubmittedConsumer(isEditing, spaceId, onSuccess), onError)
    }

    fun refreshPostCard(postId: Long,
                        eventInstanceIndex: String,
                        onSuccess: MNConsumer<PostCard>,
                        onError: MNConsumer<CommandError>,
                        handler: SubscriptionHandler = FragmentNavigator.getSubscriptionHandler())
    {
        Timber.d("Refreshing (or fetching) postId $postId. (Optional Event Instance: '$eventInstanceIndex')")

        // Grab Either a Post or an Event card.
        val card = cards.values.firstOrNull { it is PostCard && it.postId == postId }
        // EventCard is a PostCard, because an EventCard is handed to an MNConsumer<PostCard>
        // below. The search matches any PostCard, so the EventCard test must come first or events
        // would take the plain post path.
        if (card is EventCard)
        {
            // A blank index falls back to the instance the cached event already has.
            val instanceIndex = if (eventInstanceIndex.isBlank()) card.event.instanceIndex else eventInstanceIndex
            val calendarRefresh = EventCalendarAction(onSuccess as MNConsumer<Any?>, card)
            card.event.fetchInstance(handler, instanceIndex, calendarRefresh, onError)
            return
        }
        else if (card is PostCard)
        {
            card.refresh(handler, PostMenuAction(card, onSuccess as MNConsumer<Any?>), onError)
            return
        }

        // Otherwise, no card exists. Fetch and return accordingly.
        if (eventInstanceIndex.isNotBlank())
        {
            // No cached card: a non-blank index fetches that event instance as an EventCard,
            // otherwise the plain post is fetched. The new card is passed to onSuccess only and is
            // never stored in cards.
            NetworkPresenter.getEventInstance(handler, postId, eventInstanceIndex, ({ post -> onSuccess.accept(EventCard(FeedData.fromPostData(post)))}), onError)
        }
        else
        {
            NetworkPresenter.getPost(handler, postId, ({ post -> onSuccess.accept(PostCard.create(FeedData.fromPostData(post))) }), onError)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun storeCard(card: FeedCard, notifyInstances: Boolean = true)
    {
        // An existing card with the same id is overwritten. Unlike removal, every registered
        // instance gets dynamicAdd, not only those already holding the id.
        cards[card.id] = card

        if (notifyInstances)
        {
            Timber.d("Dynamically Adding Card: ${card.id}")
            feedInstances.values.forEach { it.dynamicAdd(card) }
        }
    }

    @JvmStatic fun signalRemoveCardFromInstance(feedKey: String, cardId: String)
    {
        val card = this[cardId]
        // An empty placeholder means the id was never stored, so the call returns without reaching
        // any instance.
        if (!card.isNotEmpty()) return

        val instance = getFeedInstance(feedKey) ?: return
        instance.dynamicRemove(card)
    }

    @JvmStatic fun signalRemovePostFromInstance(feedKey: String, postId: Long)
    {
        // The postId is resolved by scanning, then the removal is delegated by card id.
        val card = findPostCard(postId) ?: return
        signalRemoveCardFromInstance(feedKey, card.id)
    }

    @JvmStatic fun signalAddPostToInstance(feedKey: String, postId: Long)
    {
        val card = findPostCard(postId) ?: return
        signalAddCardToInstance(feedKey, card.id)
    }

    @JvmStatic fun signalAddCardToInstance(feedKey: String, cardId: String)
    {
        val card = this[cardId]
        if (!card.isNotEmpty()) return

        val instance = getFeedInstance(feedKey) ?: return
        instance.dynamicAdd(card)
    }

    @JvmStatic
    fun realtimeFeedUpdate(payload: FeedUpdateData, event: String)
    {
        // Events for feeds that are not in context are dropped before the event name is checked.
        if (!FeedNavigator.isFeedInContext(payload.spaceId, payload.spaceType)) return

        if (event == "feed_update")
        {
            // An update for another space also checks that space's indicators; the current
            // network's feed is checked in every feed_update case.
            if (payload.spaceId != Network.current().id)
            {
                IndicatorsRepository.checkFeedForNewActivity(payload.spaceId)
            }
            Network.current().feedFeature.checkFeedForNewActivity()
        }
        else if (event == "feed_seen")
        {
            val application = MBApplication.mainActivity
            // The two FeedUpdateConsumer arguments differ only by the integer 0 or 1. Event names
            // other than these two do nothing.
            OwnableSpace.getOrFetch(application, payload.spaceId, FeedUpdateConsumer(payload, 0), FeedUpdateConsumer(payload, 1))
        }
    }

    fun realtimePostUpdate(payload: VideoTranscodingFinishedData)
    {
        // The lookup and the update both run on the UI thread. When no post card matches, nothing
        // happens.
        AppUtil.runOnUiThread {
            val card = cards.values.firstOrNull { (it is PostCard) && (it.postId == payload.postId) }
            (card as? PostCard)?.updateFromRealtime(payload)
        }
    }

    fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData)
    {
        AppUtil.runOnUiThread {
            // Matches on the main video's external asset id instead of postId.
            val card = cards.values.firstOrNull { (it is PostCard) && (it.mainVideoExternalAssetId == payload.externalAssetId) }
            (card as? PostCard)?.updateFromRealtime(payload)
        }
    }

    override fun onSessionInitialize()
    {
        // All three session callbacks clear the same way: cards and instances are dropped without
        // sending any dynamic removal to the instances.
        cards.clear()
        feedInstances.clear()
    }

    override fun onSessionShutdown()
    {
        cards.clear()
        feedInstances.clear()
    }

    override fun onSessionTerminate()
    {
        cards.clear()
        feedInstances.clear()
    }
}
