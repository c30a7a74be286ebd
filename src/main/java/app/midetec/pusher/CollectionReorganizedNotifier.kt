/*
 * When invoked, turns pushed reorganize data into a SolmeBexCollectionReorganizedEvent and sends
 * it on the listener's bus.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.SolmeBexCollectionReorganizedEvent
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener

class CollectionReorganizedNotifier(
    private val listener: SolmeBexCollectionPusherEventListener,
    private val data: CollectionReorganizedEventData,
) {
    suspend operator fun invoke() {
        // Only collectionId and positionMap are read from the data, and a new event is built on
        // every call.
        val event = SolmeBexCollectionReorganizedEvent(data.collectionId, data.positionMap)
        listener.bus.send(event)
    }
}
