/*
 * Announces new coursework by sending a NewCourseworkAvailableEvent on the user activity event's
 * message bus; the event carries only the update's spaceId, and send must run in a coroutine.
 */
package app.realtime

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent

class CourseworkSender(
    private val event: UserActivityEvent,
    private val data: FeedUpdateData
) {
    suspend fun send() {
        event.messageBus.send(NewCourseworkAvailableEvent(data.spaceId))
    }
}
