package app.callbacks

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SavedPostQuery
import java.io.Serializable
import timber.log.Timber

/**
 * Updates the feeds after a post was deleted, unsaved or saved, then invokes [action].
 */
class PostSavedStateAction(val card : PostCard, val action : MNAction, val kind : Int) :
    MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Post Deleted")
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_delete")
                // Removal goes by post ID, so copies of the post in other feeds go too, not only
                // this card.
                Feed.removeCardByPostId(card.postId)
                MNCallback.safeInvoke(action)
            }
            1 -> {
                Timber.d("Removed Saved Post")

                // Remove the post from the saved posts feed
                Feed.signalRemovePostFromInstance(SavedPostQuery.generateFeedKey(), card.postId)

                MNCallback.safeInvoke(action)
            }
            else -> {
                Timber.d("Saved Post")

                // Add the post to the saved posts feed
                Feed.signalAddPostToInstance(
                    feedKey = SavedPostQuery.generateFeedKey(),
                    postId = card.postId
                )

                MNCallback.safeInvoke(action)
            }
        }
    }
}
