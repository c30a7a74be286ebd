package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.Feed

/**
 * Completion is signalled through onComplete, not by this function returning.
 */
suspend fun FeedPrefetchCoroutine(onComplete: MNAction) {
	Feed.prefetchMainFeed(onComplete)
}
