/*
 * Sends a PostUpdatedEvent that wraps the full feed update data on the post activity event's
 * message bus; send must run inside a coroutine.
 */
package app.realtime

import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.content.posts.events.PostUpdatedEvent

class PostUpdatedSender(
    private val event: PostActivityEvent,
    private val data: FeedUpdateData
) {
    suspend fun send() {
        event.messageBus.send(PostUpdatedEvent(data))
    }
}
