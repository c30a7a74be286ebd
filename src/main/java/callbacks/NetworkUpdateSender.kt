/*
 * Posts the NetworkUpdatedEvent object onto the listener's bus; send suspends, so it must be
 * called from a coroutine.
 */
package callbacks

import com.syrino.android.features.network.events.NetworkUpdatedEvent
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener

class NetworkUpdateSender(private val listener: NetworkPusherEventListener) {
    suspend fun send() {
        listener.bus.send(NetworkUpdatedEvent)
    }
}
