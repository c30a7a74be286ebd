/*
 * Registers a realtime channel for batched handling, pairing it with a CollectionActionHandler.
 */
package realtime.pusher

import app.solmebex.CollectionActionHandler
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.features.feed.screens.FeedCallbackDispatcher
import com.pusher.client.Pusher

suspend fun addToBatchCoroutine(pusher: Pusher, channel: RealtimeChannel, owner: FeedCallbackDispatcher) {
    // The handler gets the dispatcher, the same channel and the constant 2.
    Realtime.addToBatch(
        pusher,
        channel,
        CollectionActionHandler(owner, channel, 2)
    )
}
