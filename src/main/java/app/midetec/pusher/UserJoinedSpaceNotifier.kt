/*
 * When invoked, sends a UserJoinedSpaceEvent built from the pushed join data on the listener's
 * bus.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener

class UserJoinedSpaceNotifier(
    private val listener: SolmeBexPusherEventListener,
    private val data: UserJoinedSpaceEventData,
) {
    suspend operator fun invoke() {
        // Only spaceId is taken from the data, and all other fields are dropped.
        val event = UserJoinedSpaceEvent(data.spaceId)
        listener.bus.send(event)
    }
}
