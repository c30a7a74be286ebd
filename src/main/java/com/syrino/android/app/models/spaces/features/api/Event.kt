package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event as EventData

/**
 * The events tab of a space, with its new-events and live-event indicators.
 */
interface Event<T> : Feature<T>
{
    override val id: EventId
    val upcomingEvent: EventData
    val hasNewEvents: Boolean
    val hasLiveEvent: Boolean

    override fun toOwnableSpaceFeature(): String = "events"

    fun markNewEvents()

    /**
     * Clears the new-events indicator; with updateRemote the server is told the events were seen.
     */
    fun clearNewEvents(updateRemote: Boolean = true)

    /**
     * The default callbacks do nothing, so callers may leave them out.
     */
    fun checkForLiveEvents(
            bypassThrottle: Boolean = false,
            onSuccess: MNAction = MNAction { },
            onError: MNConsumer<CommandError> = MNConsumer { }
    )

    fun fetchTrackingInfoIfNeeded()

    /**
     * Null events feature: disabled, no upcoming event, and every call does nothing except
     * checkForLiveEvents, which still answers onSuccess so callers are never left waiting.
     */
    object EMPTY : Event<Any>, Feature<Any> by Feature.EMPTY
    {
        override val id = EventId(-1)
        // A non-null placeholder, so upcomingEvent never needs a null check.
        override val upcomingEvent: EventData = EventData.EMPTY
        override val hasNewEvents = false
        override val hasLiveEvent = false

        override fun toOwnableSpaceFeature(): String =
            ""

        override fun markNewEvents() =
            Unit

        // Called through Event, updateRemote still defaults to true: an override inherits the
        // default and may not restate it.
        override fun clearNewEvents(updateRemote: Boolean) =
            Unit

        // onSuccess runs synchronously, before this returns, whatever bypassThrottle says; onError
        // never runs.
        override fun checkForLiveEvents(
                bypassThrottle: Boolean,
                onSuccess: MNAction,
                onError: MNConsumer<CommandError>
        ) =
            onSuccess.run()

        override fun fetchTrackingInfoIfNeeded() =
            Unit
    }

    /**
     * Wraps a raw Long so event ids are typed apart from other feature ids.
     */
    class EventId(override val value: Long) : Feature.FeatureId
}
