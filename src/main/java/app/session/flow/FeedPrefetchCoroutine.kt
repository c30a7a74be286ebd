package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.models.Feed
import kotlinx.coroutines.CoroutineScope

/**
 * Completion is signalled through onComplete, not by this function returning. Built as a
 * coroutine block for launch; a null onComplete is skipped.
 */
fun FeedPrefetchCoroutine(onComplete: MNAction?): suspend CoroutineScope.() -> Unit = {
	Feed.prefetchMainFeed(MNAction { MNCallback.safeInvoke(onComplete) })
}
