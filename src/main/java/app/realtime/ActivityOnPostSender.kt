/*
 * Wraps the given ActivityOnPostData in an ActivityOnPostEvent and sends it on the realtime
 * event's message bus; send is suspending, so call it from a coroutine.
 */
package app.realtime

import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.app.realtime.events.ActivityOnPostRealtimeEvent
import com.syrino.android.features.content.posts.events.ActivityOnPostEvent

class ActivityOnPostSender(
    private val event: ActivityOnPostRealtimeEvent,
    private val data: ActivityOnPostData
)
{
    suspend fun send() {
        event.messageBus.send(ActivityOnPostEvent(data))
    }
}
