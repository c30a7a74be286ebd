/*
 * Extends the feature contract for feeds. It adds new-activity state, filter and sort entries,
 * tracking hooks, remote last-seen and top-id updates, and a fetch of top feed cards. Every
 * implementation that does not override toOwnableSpaceFeature reports "feed". EMPTY takes the
 * remaining base members from Feature.EMPTY by delegation. Its own members report no activity and
 * empty lists, yet still call their success and completion callbacks, so code waiting on them goes
 * on.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.presenters.utils.SubscriptionHandler

interface Feed<T> : Feature<T>
{
    override val id: FeedId
    val hasFeedNewActivity: Boolean
    val shouldNewActivityBeThrottled: Boolean
    fun isSpaceFeedStale(): Boolean
    val feedFilters: List<FeedQueryEntryData>
    val feedSorts: List<FeedQueryEntryData>
    val defaultFeedSortId: String
    val defaultFeedSortEntry: FeedQueryEntryData?
    val remoteTopFeedIds: List<String>

    /**
     * EMPTY overrides this again, so it returns the same value as Feature.EMPTY instead of "feed".
     */
    override fun toOwnableSpaceFeature(): String = "feed"

    fun hasFeedFilters(): Boolean
    fun hasFeedSorts(): Boolean

    /**
     * broadcastFeedUpdate defaults to ENABLE_FEED_ACTIVITY_LOGS, which is true.
     */
    fun checkFeedForNewActivity(
            onComplete: MNAction = MNAction { },
            broadcastFeedUpdate: Boolean = ENABLE_FEED_ACTIVITY_LOGS
    )
    fun fetchTrackingInfoIfNeeded()
    fun trackNewActivityBadgeDismissed()
    fun trackDisplayedLatestFeed(feedInstance: FeedInstance)

    fun updateRemoteLastSeen(payload: FeedUpdateData)
    fun updateRemoteTopFeedIds(feedInstance: FeedInstance)

    /**
     * Kotlin evaluates the default handler, MBApplication.mainActivity, on each call, not once.
     */
    fun fetchTopFeedItems(
            handler: SubscriptionHandler = MBApplication.mainActivity,
            onSuccess: MNConsumer<List<FeedCard>> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
    )

    /**
     * id must be a FeedId here, so EMPTY declares FeedId(-1) instead of delegating to
     * Feature.FeatureId.EMPTY.
     */
    object EMPTY : Feed<Any>, Feature<Any> by Feature.EMPTY
    {
        override val id = FeedId(-1)
        override val hasFeedNewActivity = false
        override val shouldNewActivityBeThrottled = false
        override fun isSpaceFeedStale(): Boolean = false
        override val feedFilters = listOf<FeedQueryEntryData>()
        override val feedSorts = listOf<FeedQueryEntryData>()
        override val defaultFeedSortId = String.empty()
        // Returns a new entry, not null, even though the type allows null.
        override val defaultFeedSortEntry = FeedQueryEntryData()
        override val remoteTopFeedIds = listOf<String>()

        override fun hasFeedFilters(): Boolean =
            false

        override fun hasFeedSorts(): Boolean =
            false

        // Runs onComplete at once, so callers chaining on completion never stall.
        override fun checkFeedForNewActivity(
                onComplete: MNAction,
                broadcastFeedUpdate: Boolean
        ) =
            onComplete.run()

        override fun trackNewActivityBadgeDismissed() =
            Unit

        override fun trackDisplayedLatestFeed(feedInstance: FeedInstance) =
            Unit

        override fun updateRemoteLastSeen(payload: FeedUpdateData) =
            Unit

        override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) =
            Unit

        override fun fetchTrackingInfoIfNeeded(): Unit =
            Unit

        override fun toOwnableSpaceFeature(): String =
            ""

        // Always succeeds with an empty list and never calls onError.
        override fun fetchTopFeedItems(
                handler: SubscriptionHandler,
                onSuccess: MNConsumer<List<FeedCard>>,
                onError: MNConsumer<CommandError>
        ) =
            onSuccess.accept(listOf())
    }

    /**
     * FeedId is a plain class with no equals override, so two ids with the same value are not
     * equal under ==.
     */
    class FeedId(override val value: Long) : Feature.FeatureId

    companion object
    {
        const val MAIN_FEED_LIST_SIZE = 10
        const val ENABLE_FEED_ACTIVITY_LOGS = true
    }
}
