/*
 * Sends a SolmeBexCollectionsReorganized event carrying the given map on the listener's bus each
 * time it is invoked.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.SolmeBexCollectionsReorganized
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener

class CollectionsReorganizedNotifier(
    private val listener: SolmeBexCollectionPusherEventListener,
    private val positions: Map<Long, Int>,
) {
    suspend operator fun invoke() {
        // The map goes to the event unchanged, and an empty map still sends an event.
        val event = SolmeBexCollectionsReorganized(positions)
        listener.bus.send(event)
    }
}
