package notifications.compose

import com.syrino.android.app.events.Event
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent

/**
 * Suspend event handler; its result is discarded for every event it receives.
 */
internal class ReadEventFilter : suspend (Event) -> Unit {

    override suspend fun invoke(event: Event) {
        // The type check has no effect; every event is simply consumed
        event is NotificationMarkedAsReadEvent
    }

}
