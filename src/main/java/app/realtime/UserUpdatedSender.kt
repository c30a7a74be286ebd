/*
 * Sends an empty UserUpdatedEvent on the user activity event's message bus, with no data from the
 * caller.
 */
package app.realtime

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.features.user.api.UserUpdatedEvent

class UserUpdatedSender(private val event: UserActivityEvent) {
    suspend fun send() {
        event.messageBus.send(UserUpdatedEvent())
    }
}
