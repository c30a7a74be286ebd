package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable
import timber.log.Timber

/**
 * Applies a post update result to [card] (or handles a failed cheer) and then runs [action].
 */
class PostCardUpdateConsumer<T : Any>(
    val card: PostCard,
    val action: MNAction,
    val kind: Int
) : MNConsumer<T>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(data: T) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 expect PostData; any other kind expects a CommandError.
                val postCardData = data as PostData

                // Update the post data, notify observers and run the action
                card.feedData.post = postCardData
                // The post data is replaced before observers are notified, so they read the new
                // post.
                card.onFeedDataUpdated()
                card.notifyChange()
                action.run()
            }
            1 -> {
                val postCardData = data as PostData

                // Update the post data, remove the card from the feed and run the action
                card.feedData.post = postCardData
                card.onFeedDataUpdated()
                // Unlike kind 0, observers are not notified; the card is removed from the feed
                // instead.
                Feed.removeCard(card)
                action.run()
            }
            else -> {
                val error = data as CommandError
                Timber.w("Cheer Failed: ${error.message}")
                // The cheer state is set back to false after the cheer command fails.
                card.updateCurrentUserCheer(false)
                MNCallback.safeInvoke(action)
            }
        }
    }
}
