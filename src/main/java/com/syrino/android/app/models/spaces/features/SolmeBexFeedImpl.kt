/*
 * Connects a SolmeBex feed tab to the feed-activity indicators that IndicatorsRepository stores
 * under the SolmeBex id. Every indicator read, write and fetch first checks canTrackFeedActivity.
 * When that is false, reads give empty lists, writes do nothing and fetchTopFeedItems fails with a
 * generic client error. Top feed ids are written back only from the default space feed, and
 * fetchTrackingInfoIfNeeded fetches top items while none are stored.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.extensions.toDebugString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class SolmeBexFeedImpl(data: SolmeBexData) : BaseFeedImpl<SolmeBexData>(data)
{
    /**
     * Fixed at construction from the first tab with feature "feed", or -1 if there is none.
     */
    override val id = Feed.FeedId(feedTab?.id ?: -1L)
    override val name get() = feedTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.feed_tab_default_name)
    override val position get() =  feedTab?.position ?: -1

    private val feedTab get() = data.navigationTabs.firstOrNull { it.feature == "feed" }
    override val isEnabled
        get() = feedTab != null

    /**
     * Empty when tracking is off or when the repository holds no entry for parentId.
     */
    override val remoteLastSeenFeedIds: List<String>
        get() = if (canTrackFeedActivity) IndicatorsRepository[parentId]?.lastSeenFeedIds.orEmpty() else listOf()

    override val remoteTopFeedIds: List<String>
        get() = if (canTrackFeedActivity) IndicatorsRepository[parentId]?.topFeedIds.orEmpty() else listOf()

    override fun updateRemoteLastSeen(lastSeenIds: List<String>)
    {
        if (!canTrackFeedActivity) return

        IndicatorsRepository.updateFeedIndicator(parentId, lastSeenIds = lastSeenIds)
    }

    override fun updateRemoteTopFeedIds(feedInstance: FeedInstance)
    {
        if (!canTrackFeedActivity) return

        // Only a feed instance that passes isQueryDefaultSpaceFeed for this SolmeBex updates the
        // stored top ids. Any other instance is ignored.
        if (feedInstance.isQueryDefaultSpaceFeed(SolmeBex[parentId]))
        {
            // Logs the stored ids next to the incoming ones before they are replaced.
            Timber.d("New remote top feed ids for ${data.name}: ${remoteTopFeedIds.toDebugString()} -> ${feedInstance.getTopFeedIds().toDebugString()}")
            IndicatorsRepository.updateFeedIndicator(parentId, topFeedIds = feedInstance.getTopFeedIds())
        }
    }

    override fun fetchTopFeedItems(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<FeedCard>>,
        onError: MNConsumer<CommandError>
    )
    {
        if (!canTrackFeedActivity)
        {
            // Disabled tracking is reported through onError rather than skipped silently, so the
            // caller still gets a callback.
            onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
            return
        }

        val space = SolmeBex[parentId]

        NetworkPresenter.getFeed(handler,
            SpaceFeedQuery.createForTopFeedIds(space),
            onSuccess = onSuccess,
            onError = onError)
    }

    override fun fetchTrackingInfoIfNeeded()
    {
        if (!canTrackFeedActivity) return

        // An empty list, whether from a missing repository entry or an empty stored list, triggers
        // the no-argument fetchTopFeedItems.
        if (remoteTopFeedIds.isEmpty())
        {
            fetchTopFeedItems()
        }
    }
}
