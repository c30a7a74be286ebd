package app.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/**
 * Handles a submitted post: resets filtered feeds or stores the new card, shows a toast and runs [action].
 */
class PostSubmittedConsumer<T : Any>(val refresh : Boolean, val spaceId : Long, val action : MNAction) :
    MNConsumer<T>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(post: T) {
        val data = post as PostData

        // With refresh set, feeds are left untouched and no toast is shown; only the action runs.
        if(!refresh) {
            // Set when any space feed dropped its filters; such feeds refetch from the server, so
            // inserting the card as well is skipped.
            var cleared = false

            // Clear all minimal query feeds for the current network to trigger a network refresh from the server.
            Feed.instancesMatchingSpace(Network.current().id, -1L).forEach { feed ->
                val query = feed.query
                if ((query is SpaceFeedQuery) && query.clearFiltersAndSorting()) {
                    feed.signalCollectionStale()
                    cleared = true
                }
            }

            // If current network isn't the targetSpaceId, repeat pattern for that space feedId
            if (Network.current().id != spaceId) {
                // When the post targets the current network, this pass is skipped because the loop
                // above already covered that ID.
                Feed.instancesMatchingSpace(spaceId, -1L).forEach { feed ->
                    val query = feed.query
                    if ((query is SpaceFeedQuery) && query.clearFiltersAndSorting()) {
                        feed.signalCollectionStale()
                        cleared = true
                    }
                }
            }

            // If any of the query feeds were able to clear their minimal filters, skip a direct feed insert
            // and let the query trigger a fetch on the server
            if (!cleared) {
                Feed.storeCard(FeedCard.createFromPostData(data), true)
            }
        }

        // Only posts with status "posted" get the toast; other statuses still run the action.
        if (!refresh && data.status == "posted") {
            ToastUtil.showDefault(R.string.post_submitted_toast)
        }

        // Perform next action on completion
        action.run()
    }
}
