package actionbar

import com.syrino.android.app.events.Event
import com.syrino.android.features.content.posts.events.ActivityOnPostEvent
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.user.api.UserUpdatedEvent

import timber.log.Timber

/**
 * Event handler for a [PostCardComposite].
 */
class PostCardEventHandler(private val composite: PostCardComposite<*, *, *>) : suspend (Event) -> Unit {

    /**
     * Handle an event for this post.
     */
    override suspend fun invoke(event: Event) {
        // Events of any other type are ignored.
        when (event) {
            is ActivityOnPostEvent -> {
                // Only re-render if this post received activity
                if (event.data.postId == composite.postCard.postId) {
                    // Other posts' activity is skipped, so only the matching card re-renders.
                    Timber.d("ActivityOnPostEvent: Found matching post ${composite.postCard.postId}, re-rendering")
                    composite.model.markDirty()
                }
            }
            is UserUpdatedEvent -> {
                // Refresh the post's feed data
                composite.postCard.onFeedDataUpdated()
                // Re-render
                composite.model.markDirty()
            }
        }
    }
}
