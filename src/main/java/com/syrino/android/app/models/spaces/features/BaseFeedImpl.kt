/*
 * Shared feed logic for a space: it serves sort and filter options from the held data and decides
 * whether there is new activity by comparing remoteTopFeedIds with two references.
 * hasFeedNewActivity compares them with the server's last-seen ids, while isSpaceFeedStale
 * compares them with the top ids of the local feed instance. Displaying a feed refreshes the
 * remote top ids and reports the displayed ids as last seen. These checks run only for non-empty
 * data whose space the user is a member of. Dismissing the badge records a server timestamp that
 * throttles the badge for a configured number of seconds.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.extensions.contentNotEquals
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedInstance

import java.util.concurrent.TimeUnit

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

abstract class BaseFeedImpl<T : OwnableSpaceData>(data: T) : Feed<T>
{
    override val parentId: Long
        get() = data.id

    override val defaultFeedSortId: String
        get()
        {
            return data.defaultSortId
        }

    override val feedFilters: List<FeedQueryEntryData>
        get()
        {
            return data.feedFilters.toList()
        }

    override val feedSorts: List<FeedQueryEntryData>
        get()
        {
            return data.feedSorts.toList()
        }

    override val shouldNewActivityBeThrottled: Boolean
        get()
        {
            // -1 means the badge has never been dismissed, so nothing is throttled.
            if (lastNewActivityBadgeDismiss <= -1)
            {
                return false
            }

            val timeSinceLastThrottle = TimeKeeper.getDateDiff(
                lastNewActivityBadgeDismiss,
                TimeKeeper.getInstance().serverTimeMillis,
                TimeUnit.SECONDS)

            // Example: if getDateDiff gives 30 seconds and the config value is 60, then 30 < 60
            // and the badge stays throttled; at 60 or more it can show again.
            val shouldThrottle = timeSinceLastThrottle < AppConfig.newActivityThrottleSeconds
            Timber.d("Last badge dismiss timestamp: $lastNewActivityBadgeDismiss, time since last dismiss: $timeSinceLastThrottle seconds, throttle server value: ${AppConfig.newActivityThrottleSeconds} seconds, should throttle? $shouldThrottle")

            return shouldThrottle
        }

    var data: T = data
    /**
     * Server time in millis of the last badge dismissal, held only in memory and starting at -1.
     */
    private var lastNewActivityBadgeDismiss: Long = -1L

    abstract val remoteLastSeenFeedIds: List<String>

    abstract fun updateRemoteLastSeen(lastSeenIds: List<String>)

    // Top feed ids of the locally held feed instance for this space
    val trackedTopFeedIds: List<String>
        get() = if (canTrackFeedActivity)
        {
            // Looks up the space by parentId and reads its feed instance, creating one if none
            // exists.
            com.syrino.android.features.feed.models.Feed.getOrCreateFeedInstanceForSpace(OwnableSpace.get(parentId)).getTopFeedIds()
        }
        else emptyList<String>()

    override fun checkFeedForNewActivity(onComplete: MNAction, broadcastFeedUpdate: Boolean)
    {
        // onComplete runs after success and after error alike, so callers are notified either way.
        fetchTopFeedItems(
            onSuccess = { onComplete.run() },
            onError = { onComplete.run() })
    }

    val canTrackFeedActivity: Boolean
        get() = data.isNotEmpty() && OwnableSpace.get(parentId).isMember

    override val defaultFeedSortEntry: FeedQueryEntryData?
        get() {
            // Linear search that matches each sort's id against defaultFeedSortId;
            // StringUtils.equals treats two nulls as equal.
            for (entry in feedSorts)
            {
                if (StringUtils.equals(entry.id, defaultFeedSortId))
                {
                    return entry
                }
            }

            // We made it to the end of the list, default sort not a part of the current set
            Timber.e("Default sort ID not found in collection of feed sorts.")
            return null
        }

    override fun hasFeedFilters(): Boolean
    {
        return !data.feedFilters.isEmpty()
    }

    override fun hasFeedSorts(): Boolean
    {
        return !data.feedSorts.isEmpty()
    }

    override val hasFeedNewActivity: Boolean
        get()
        {
            if (!canTrackFeedActivity)
            {
                return false
            }

            val isStale = remoteTopFeedIds.contentNotEquals(remoteLastSeenFeedIds)
            Timber.d("hasFeedNewActivity(${data.name}): ${remoteTopFeedIds.toDebugString()} == ${remoteLastSeenFeedIds.toDebugString()} -> $isStale")
            return isStale
        }

    override fun isSpaceFeedStale(): Boolean
    {
        if (!canTrackFeedActivity)
        {
            return false
        }

        val isStale = remoteTopFeedIds.contentNotEquals(trackedTopFeedIds)
        Timber.d("isSpaceFeedStale(${data.name}): ${remoteTopFeedIds.toDebugString()} == ${trackedTopFeedIds.toDebugString()} -> $isStale")
        return isStale
    }

    override fun trackDisplayedLatestFeed(feedInstance: FeedInstance)
    {
        if (!canTrackFeedActivity)
        {
            return
        }

        // Refreshes the remote top ids from the displayed instance before its ids are reported as
        // last seen.
        updateRemoteTopFeedIds(feedInstance)

        val topFeedIds = feedInstance.getTopFeedIds()
        if (canTrackFeedActivity)
        {
            // The stored last-seen list is replaced only in the success callback, so a failed
            // request leaves it unchanged and hasFeedNewActivity keeps reporting activity.
            NetworkPresenter.updateSpaceLastSeen(
                MBApplication.getMainActivity(),
                parentId,
                topFeedIds,
                { updateRemoteLastSeen(topFeedIds) },
                { })
        }
    }

    override fun trackNewActivityBadgeDismissed()
    {
        // Uses server time rather than device time, which is the same clock
        // shouldNewActivityBeThrottled measures against.
        lastNewActivityBadgeDismiss = TimeKeeper.getInstance().serverTimeMillis
    }

    override fun updateRemoteLastSeen(payload: FeedUpdateData)
    {
        updateRemoteLastSeen(payload.lastSeenFeedIds)
    }

    override fun updateData(data: T)
    {
        this.data = data
    }
}
