/*
 * When invoked, wraps the new SolmeBexCollectionImpl in a SolmeBexCollectionCreatedEvent and sends
 * it on the listener's bus.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.SolmeBexCollectionImpl
import com.syrino.android.features.midetec.api.SolmeBexCollectionCreatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener

class CollectionCreatedNotifier(
    private val listener: SolmeBexCollectionPusherEventListener,
    private val collection: SolmeBexCollectionImpl,
) {
    /**
     * Being suspend, this must run in a coroutine, and each call sends a new event.
     */
    suspend operator fun invoke() {
        val event = SolmeBexCollectionCreatedEvent(collection)
        listener.bus.send(event)
    }
}
