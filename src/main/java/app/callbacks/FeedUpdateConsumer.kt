package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.FeedUpdateData
import java.io.Serializable
import timber.log.Timber

/**
 * Applies a realtime feed update to a fetched space, or logs the failure to fetch that space.
 */
class FeedUpdateConsumer<T : Any>(val data: FeedUpdateData, val kind: Int) : MNConsumer<T>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(space: T) {
        when (kind) {
            0 -> {
                // Kind 0 expects the fetched space; other kinds receive nothing usable and only
                // log the failed fetch.
                val ownableSpace = space as OwnableSpace
                val feedFeature = ownableSpace.feedFeature
                // The remote last-seen state is updated before the checks below, so they see the
                // new update.
                feedFeature.updateRemoteLastSeen(data)

                // When the feed is cached and not already unread, no check is made.
                when {
                    // If the feature has no cached feed, check it for new activity
                    feedFeature.remoteTopFeedIds.isEmpty() -> {
                        feedFeature.checkFeedForNewActivity()
                    }
                    // If the feature is already in a state of unread, check it as well
                    ownableSpace.feedFeature.hasFeedNewActivity -> {
                        feedFeature.checkFeedForNewActivity()
                    }
                }
            }
            else -> {
                Timber.w("Failed fetching Space ${data.spaceId} in Feed.realtimeFeedUpdate()")
            }
        }
    }
}
