/*
 * parseAndProcess routes each name in events to its own branch: the JSON is parsed into that
 * event's payload class, the Network repository is changed first, and only then is the change
 * announced, either as a bus event sent on scope or through a notifier launched on scope. A
 * payload that fails to parse ends the handling with nothing changed.
 */
package com.syrino.android.features.midetec.presenters.network.pusher.events

import app.midetec.pusher.CollectionCreatedNotifier
import app.midetec.pusher.CollectionReorganizedNotifier
import app.midetec.pusher.CollectionsReorganizedNotifier
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.features.midetec.SolmeBexCollectionImpl
import com.syrino.android.features.midetec.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.midetec.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.midetec.data.SolmeBexCollectionData
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the network's space collections in step with the collection events of the network
 * channel, and passes each change on over the bus.
 */
class SolmeBexCollectionPusherEventListener(
    val bus: Message.Bus<Event>,
    val scope: CoroutineScope,
    val repository: Network,
    val spaceRepository: SpaceRepository<SolmeBex>,
) : RealtimeEvent() {

    /**
     * A fresh array is built on each read; parseAndProcess has a branch for each of these five
     * names, and any other name falls through the when untouched.
     */
    override val events: Array<String>
        get() = arrayOf(
            PusherEventName.SPACE_COLLECTION_CREATED,
            PusherEventName.SPACE_COLLECTION_UPDATED,
            PusherEventName.SPACE_COLLECTION_DELETED,
            PusherEventName.SPACE_COLLECTION_REORGANIZED,
            PusherEventName.SPACE_COLLECTIONS_REORGANIZED,
        )

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            PusherEventName.SPACE_COLLECTION_CREATED -> {
                // The full collection payload is wrapped in SolmeBexCollectionImpl, so the same
                // object goes into the repository and to the notifier.
                val data = JsonConverter.deserializeInto(json, SolmeBexCollectionData::class.java) ?: return
                val collection = SolmeBexCollectionImpl(data)
                repository.insertSolmeBexCollection(collection)
                // this@ names the listener, because inside the launch block this is the coroutine
                // scope.
                scope.launch { CollectionCreatedNotifier(this@SolmeBexCollectionPusherEventListener, collection)() }
            }

            PusherEventName.SPACE_COLLECTION_UPDATED -> {
                val data = JsonConverter.deserializeInto(json, CollectionUpdatedData::class.java) ?: return
                // A null result from the repository ends the handling without a bus event.
                val collection = repository.updateSolmeBexCollection(data) ?: return
                bus.send(SolmeBexCollectionUpdatedEvent(collection), scope)
            }

            PusherEventName.SPACE_COLLECTION_DELETED -> {
                // The delete payload has the same shape as the update one; only collectionId is
                // used, and the collection the repository hands back is the one the event carries.
                val data = JsonConverter.deserializeInto(json, CollectionUpdatedData::class.java) ?: return
                val collection = repository.removeSolmeBexCollection(data.collectionId) ?: return
                bus.send(SolmeBexCollectionDeletedEvent(collection), scope)
            }

            PusherEventName.SPACE_COLLECTION_REORGANIZED -> {
                val data = JsonConverter.deserializeInto(json, CollectionReorganizedEventData::class.java) ?: return
                // positionMap maps each space id of that collection to its new position; for
                // example, {12: 0, 7: 1} puts space 12 first.
                repository.reorderMideTec(data.collectionId, data.positionMap)
                scope.launch { CollectionReorganizedNotifier(this@SolmeBexCollectionPusherEventListener, data)() }
            }

            PusherEventName.SPACE_COLLECTIONS_REORGANIZED -> {
                // Same payload shape as one collection's reorder, with collection ids as keys.
                val data = JsonConverter.deserializeInto(json, CollectionReorganizedEventData::class.java) ?: return
                // Here positionMap orders the collections themselves; for example, {3: 1, 5: 0}
                // puts collection 5 before collection 3.
                repository.reorderSolmeBexCollections(data.positionMap)
                scope.launch { CollectionsReorganizedNotifier(this@SolmeBexCollectionPusherEventListener, data.positionMap)() }
            }
        }
    }
}
