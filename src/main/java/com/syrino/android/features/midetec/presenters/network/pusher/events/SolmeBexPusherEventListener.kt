/*
 * parseAndProcess routes each name in events to a branch that parses the JSON into its payload
 * class and stops if parsing fails. Where a branch both changes a repository and announces it, the
 * change comes first. The updated-space branch instead fetches the space again through
 * spaceRepository and hands the result to SpaceUpdateConsumer. Fetches go through
 * subscriptionHandler, which reads the main activity anew on each access.
 */
package com.syrino.android.features.midetec.presenters.network.pusher.events

import app.midetec.pusher.CollectionsRefreshSuspend
import app.midetec.pusher.SpaceUpdateConsumer
import app.midetec.pusher.UserLeftSpaceNotifier
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.app.realtime.data.SpaceUpdatedData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.midetec.data.pusher.SolmeBexMovedData
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.data.pusher.UserLeftSpaceEventData
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps the flex spaces of the network and their collections in step with the space events of
 * the network channel (updated, deleted, moved, joined, left, tabs reordered), and passes each
 * change on over the bus.
 */
class SolmeBexPusherEventListener(
    val bus: Message.Bus<Event>,
    val scope: CoroutineScope,
    val repository: Network,
    val spaceRepository: SpaceRepository<SolmeBex>,
    val refresher: User,
) : RealtimeEvent() {

    /**
     * Fetches started by realtime events run on the main activity.
     */
    val subscriptionHandler: SubscriptionHandler
        get() = MBApplication.mainActivity

    /**
     * NetworkPusherEventListener lists the same SPACE_UPDATED name in its own events.
     */
    override val events: Array<String>
        get() = arrayOf(
            PusherEventName.SPACE_UPDATED,
            PusherEventName.SPACE_DELETED,
            PusherEventName.SPACE_MOVED,
            PusherEventName.SPACE_JOINED,
            PusherEventName.SPACE_LEFT,
            PusherEventName.SPACE_FEATURES_REORGANIZED,
        )

    /**
     * The shared error consumer for realtime refreshes: a failure is only logged as a warning, and
     * the local data stays as it was.
     */
    private val logError = MNConsumer<CommandError> { error -> Timber.w("Realtime space refresh failed: $error") }

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            PusherEventName.SPACE_UPDATED -> {
                val data = JsonConverter.deserializeInto(json, SpaceUpdatedData::class.java) ?: return
                // Empty payloads are dropped before any fetch.
                if (data.isEmpty()) return
                // A space already in the collections is updated in place; one that is new to them
                // also needs the user and the collections reloaded.
                val kind = if (repository.hasSolmeBexInCollections(data.spaceId)) 0 else 1
                // The space is fetched again rather than read from the payload; on success it goes
                // to SpaceUpdateConsumer with the kind worked out above, and on failure to
                // logError.
                spaceRepository.refresh(subscriptionHandler, data.spaceId, MNConsumer<SolmeBex> { space -> SpaceUpdateConsumer(this, kind).acceptThrows(space) }, logError)
            }

            PusherEventName.SPACE_DELETED -> {
                val data = JsonConverter.deserializeInto(json, SpaceDeletedData::class.java) ?: return
                if (data.isEmpty()) return
                // The space leaves the network's collections first, with the payload's collection
                // id and that collection's space count; then the space repository entry is
                // removed, and only then does the event go out, carrying the id alone.
                repository.removeSolmeBex(data.spaceId, data.collectionId, data.collectionSpaceCount)
                spaceRepository.remove(data.spaceId)
                bus.send(SpaceDeletedEvent(data.spaceId), scope)
            }

            PusherEventName.SPACE_MOVED -> {
                val data = JsonConverter.deserializeInto(json, SolmeBexMovedData::class.java) ?: return
                if (data.isEmpty()) return
                // The whole moved payload goes to the repository; unlike deletion, no bus event is
                // sent here.
                repository.updateSolmeBexCollection(data)
            }

            PusherEventName.SPACE_JOINED -> {
                val data = JsonConverter.deserializeInto(json, UserJoinedSpaceEventData::class.java) ?: return
                // Nothing changes synchronously for a join; all of its work runs in the launched
                // coroutine.
                scope.launch { CollectionsRefreshSuspend(this@SolmeBexPusherEventListener, data)() }
            }

            PusherEventName.SPACE_LEFT -> {
                val data = JsonConverter.deserializeInto(json, UserLeftSpaceEventData::class.java) ?: return
                // The space is removed before the notifier is launched, so the notifier's
                // coroutine starts after it is gone from the collections.
                repository.removeSolmeBex(data.spaceId)
                scope.launch { UserLeftSpaceNotifier(this@SolmeBexPusherEventListener, data)() }
            }

            PusherEventName.SPACE_FEATURES_REORGANIZED -> {
                val data = JsonConverter.deserializeInto(json, SolmeBexFeaturesReorderedData::class.java) ?: return
                val space = spaceRepository.get(data.spaceId)
                // The result of get is checked with isValid rather than for null; an invalid space
                // ends the handling with no reorder and no event.
                if (!space.isValid) return
                // positionMap keys are tab ids; for example, {41: 0, 40: 1} moves tab 41 to the
                // front. The reorder is done on the space object before that object is sent.
                space.reorderFeatureTabs(data)
                bus.send(OwnableSpaceFeaturesReorganizedEvent(space), scope)
            }
        }
    }
}
