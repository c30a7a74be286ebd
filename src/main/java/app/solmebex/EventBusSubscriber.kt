/*
 * Subscribes to the fragment's event bus and hands each event to a CollectionEventCollector. start
 * suspends for as long as the collection lasts.
 */
package app.solmebex

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment

class EventBusSubscriber(private val fragment: SolmeBexCollectionFragment) {
    suspend fun start() {
        return fragment.eventBus.subscribe().collect(CollectionEventCollector(fragment))
    }
}
