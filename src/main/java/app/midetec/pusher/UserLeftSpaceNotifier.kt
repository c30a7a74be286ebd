/*
 * When invoked, sends a UserLeftSpaceEvent built from the pushed leave data on the listener's bus.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.midetec.data.pusher.UserLeftSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener

class UserLeftSpaceNotifier(
    private val listener: SolmeBexPusherEventListener,
    private val data: UserLeftSpaceEventData,
) {
    /**
     * invoke is suspend, so it must run in a coroutine, and each call sends a new event.
     */
    suspend operator fun invoke() {
        val event = UserLeftSpaceEvent(data.spaceId)
        listener.bus.send(event)
    }
}
