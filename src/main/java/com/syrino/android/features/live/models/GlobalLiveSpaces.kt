/*
 * Holds the app-wide list of live spaces. The list is refilled in bulk from a network fetch or
 * changed one entry at a time through dynamicAdd and dynamicRemove. Each space entering the list
 * turns on the online-live indicator for its parent space and registers its attendee realtime
 * event, and each space leaving turns both off, so membership and those side effects stay in step.
 * Bulk refills send GlobalLiveSpacesRefreshedEvent, while single changes call the registered
 * handlers with the item's index and then send GlobalLiveSpacesUpdatedEvent.
 */
package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesUpdatedEvent
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A list of LiveSpaces, with handlers notified when spaces are dynamically added or removed.
 */
class GlobalLiveSpaces private constructor() : LegacySimpleIndexablePageableModel<LiveSpace>() {

    /**
     * Handlers receive (index, space). Only dynamicAdd and dynamicRemove call these lists; addAll
     * and clear do not.
     */
    private val onItemAdded = ArrayList<MNBiConsumer<Int, LiveSpace>>()
    private val onItemRemoved = ArrayList<MNBiConsumer<Int, LiveSpace>>()

    // ----------------------------------------------------------------------------------------- //
    // Getters
    // ----------------------------------------------------------------------------------------- //
    fun get(id: Long): LiveSpace {
        // Returns LiveSpace.EMPTY rather than null when no id matches, and the first match wins if
        // ids repeat.
        return items.firstOrNull { it.id == id } ?: LiveSpace.EMPTY
    }

    fun getFromParent(parentSpaceId: Long): LiveSpace {
        // Matches on the parent space's id, not the live space's own id: parentSpaceId 7 finds a
        // live space whose parentTag.id is 7.
        return items.firstOrNull { it.parentTag.id == parentSpaceId } ?: LiveSpace.EMPTY
    }

    fun hasOnlineLive(space: OwnableSpace): Boolean {
        return items.any { it.parentTag.id == space.id }
    }

    fun hasOnlineLive(spaceId: Long): Boolean {
        return items.any { it.parentTag.id == spaceId }
    }

    // ----------------------------------------------------------------------------------------- //
    // Network
    // ----------------------------------------------------------------------------------------- //
    fun fetch(handler: SubscriptionHandler) {
        // When AppUtil.hasChimeAvailable() is false, nothing is fetched and the current list stays
        // as it is.
        if (!AppUtil.hasChimeAvailable()) return

        // A successful result replaces the whole list through addAll with clearing on. Errors go
        // to RxUtil.getEmptyConsumer() and change nothing here.
        Network.current()
            .fetchLiveSpaces(handler, { addAll(it) }, RxUtil.getEmptyConsumer())
    }

    // ----------------------------------------------------------------------------------------- //
    // General
    // ----------------------------------------------------------------------------------------- //
    fun addAll(data: List<LiveSpace>, shouldClear: Boolean = true) {
        // clear() runs first so the old entries switch off their indicators and unregister their
        // events. With shouldClear false, data is appended and ids already present are not
        // filtered out.
        if (shouldClear) clear()

        data.forEach {
            IndicatorsRepository.updateOnlineLiveSpaceIndicator(it.parentTag.id, true)
            it.registerRealtimeEvent(it.generalAttendeeEvent)
        }
        items.addAll(data)
        // One refreshed event is sent per call, even for an empty data list.
        MBApplication.getEventBus().send(GlobalLiveSpacesRefreshedEvent, MBApplication.getScope())
    }

    override fun clear() {
        // Per-item side effects must be undone before super.clear() empties items, or there would
        // be nothing left to iterate.
        items.forEach {
            IndicatorsRepository.updateOnlineLiveSpaceIndicator(it.parentTag.id, false)
            it.unregisterRealtimeEvent(it.generalAttendeeEvent)
        }
        super.clear()
    }

    fun dynamicAdd(liveSpace: LiveSpace) {
        // A duplicate id is ignored entirely: no handler call, bus event or indicator change.
        val current = items.any { liveSpace.id == it.id }
        if (current) return

        items.add(liveSpace)
        onItemAdded.forEach {
            // The index comes from indexOf after appending, so it is normally the last position,
            // e.g. 3 when three items were already present.
            it.accept(items.indexOf(liveSpace), liveSpace)
        }

        MBApplication.getEventBus().send(GlobalLiveSpacesUpdatedEvent, MBApplication.getScope())

        // The indicator and event registration happen only after the handlers and the bus event
        // have run.
        IndicatorsRepository.updateOnlineLiveSpaceIndicator(liveSpace.parentTag.id, true)
        liveSpace.registerRealtimeEvent(liveSpace.generalAttendeeEvent)
    }

    fun dynamicRemove(id: Long): Int {
        // When no item has this id, index is -1 and nothing below runs.
        val index = items.indexOfFirst { it.id == id }

        if (index > -1) {
            val item = items.removeAt(index)
            onItemRemoved.forEach {
                // Handlers get the position the item held before removal, so removing the second
                // item passes 1.
                it.accept(index, item)
            }

            MBApplication.getEventBus().send(GlobalLiveSpacesUpdatedEvent, MBApplication.getScope())

            IndicatorsRepository.updateOnlineLiveSpaceIndicator(item.parentTag.id, false)
            item.unregisterRealtimeEvent(item.generalAttendeeEvent)
        }

        // Callers get the removed position, or -1 if the id was absent.
        return index
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    // ----------------------------------------------------------------------------------------- //
    // Callback Registration
    // ----------------------------------------------------------------------------------------- //
    fun addOnItemAddedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        // There is no duplicate check, so a handler added twice runs twice per change, and each
        // remove call drops one occurrence.
        onItemAdded.add(handler)
    }

    fun removeOnItemAddedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        onItemAdded.remove(handler)
    }

    fun addOnItemRemovedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        onItemRemoved.add(handler)
    }

    fun removeOnItemRemovedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        onItemRemoved.remove(handler)
    }

    companion object {
        // ----------------------------------------------------------------------------------------- //
        // Setup
        // ----------------------------------------------------------------------------------------- //
        @JvmStatic
        fun create(): GlobalLiveSpaces {
            // Each call returns a new, empty instance. The private constructor makes this the only
            // way to build one.
            return GlobalLiveSpaces()
        }
    }
}
