package app.callbacks

import com.syrino.android.features.feed.models.FeedInstance

/** Fetches the next page of the given feed instance. */
suspend fun fetchNextSuspendLambda(instance: FeedInstance) = instance.fetchNext()
