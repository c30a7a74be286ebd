package com.syrino.android.features.indicators.api

import app.indicators.flow.emitEmptyIndicatorsLambda
import app.indicators.flow.emitIndicatorsLambda
import app.lambdas.SwitchLambda
import app.search.bindings.SearchEventBinder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.app.managers.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The activity indicators of every space of the current network, keyed by space id. Each change
 * is published on [indicatorsFlow] as a snapshot list.
 */
object IndicatorsRepository
{
    // Entries are replaced whole through copy and never changed in place.
    val indicators: MutableMap<Long, Indicators> = ConcurrentHashMap()

    // A new collector gets the latest snapshot at once. Up to 16 further snapshots are buffered
    // before emitting waits for slow collectors.
    val indicatorsFlow = MutableSharedFlow<List<Indicators>>(replay = 1, extraBufferCapacity = 16)

    /**
     * Spaces whose indicators are being fetched, so one space has one request in flight.
     */
    val pendingSpaceIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    // Zero, so the first check always runs. clear resets it.
    private var lastLiveEventCheck = 0L

    val allIndicators: List<Indicators>
        get() = indicators.values.toList()

    val hasAnyActivity: Boolean
        get() = indicators.values.any { it.hasAnyActivity }

    operator fun get(spaceId: Long): Indicators? = indicators[spaceId]

    // Emits for every snapshot that contains the space, even when this space's entry is unchanged.
    fun getIndicatorsFlow(spaceId: Long): Flow<Indicators> =
        indicatorsFlow.mapNotNull { list -> list.firstOrNull { it.spaceId == spaceId } }

    suspend fun getAllIndicators(): List<Indicators> = allIndicators

    fun updateIndicators(data: IndicatorData)
    {
        // The entry is stored before the emit is launched, so the snapshot includes it.
        store(data)
        MBApplication.getScope().launch(block = emitIndicatorsLambda)
    }

    /**
     * A null list keeps the stored ids, so last-seen and top ids can be updated apart.
     */
    fun updateFeedIndicator(spaceId: Long, lastSeenIds: List<String>? = null, topFeedIds: List<String>? = null)
    {
        update(spaceId, SwitchLambda(lastSeenIds, topFeedIds, 11))
    }

    fun updateNewCourseworkIndicator(spaceId: Long, hasNewCoursework: Boolean)
    {
        update(spaceId) { it.copy(hasNewCoursework = hasNewCoursework) }
    }

    fun updateOnlineLiveSpaceIndicator(spaceId: Long, hasOnlineLiveSpace: Boolean)
    {
        update(spaceId) { it.copy(hasOnlineLiveSpace = hasOnlineLiveSpace) }
    }

    fun updateUpcomingEvent(spaceId: Long, event: Event)
    {
        update(spaceId) { it.copy(upcomingEvent = event) }
    }

    /**
     * The count belongs to the space whose all-member chat is this conversation.
     */
    fun updateUnreadMessagesIndicator(conversationId: Long, unreadMessageCount: Int)
    {
        // If no stored space has this conversation, the count is dropped.
        val indicator = indicators.values.firstOrNull { it.conversationId == conversationId } ?: return
        update(indicator.spaceId) { it.copy(unreadMessageCount = unreadMessageCount) }
    }

    fun clearChatIndicator(conversationId: Long)
    {
        updateUnreadMessagesIndicator(conversationId, 0)
    }

    fun checkFeedForNewActivity(spaceId: Long)
    {
        SolmeBex[spaceId].feedFeature.checkFeedForNewActivity()
    }

    /**
     * Fetches the network's indicators, stores them, then applies [update] to this space's entry.
     * With [emitAll] false only the space's entry is published once it is updated.
     */
    fun fetchIndicators(spaceId: Long, emitAll: Boolean, update: (Indicators) -> Any)
    {
        NetworkPresenter.getIndicators(
            MBApplication.mainActivity,
            Network.current().id,
            { data ->
                data.items.forEach { if (emitAll) updateIndicators(it) else store(it) }
                // Removed on success and on failure, so a later check can fetch the space again.
                pendingSpaceIds.remove(spaceId)
                // This runs after every item is stored. If the network returned nothing for this
                // space, it starts from a default entry.
                update(spaceId, update)
            },
            { pendingSpaceIds.remove(spaceId) }
        )
    }

    /**
     * Looks for upcoming event instances of the network that start within the configured time to
     * live and fetches the indicators of their spaces. Runs at most once per time to live unless
     * [bypassThrottle] is set.
     */
    fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // A time to live of 5 minutes gives 300000 ms.
        val timeToLive = TimeUnit.MINUTES.toMillis(AppConfig.eventIndicatorFetchTimeToLiveMinutes.toLong())
        val now = System.currentTimeMillis()
        // A throttled call still reports success, without fetching.
        if (!bypassThrottle && now - lastLiveEventCheck < timeToLive)
        {
            onSuccess.run()
            return
        }
        // Set before the request, so a failed request still counts toward the throttle.
        lastLiveEventCheck = now

        NetworkPresenter.getSpaceEventInstances(
            MBApplication.mainActivity,
            Network.current().id,
            "upcoming",
            null,
            20,
            { instances: ListData<EventInstanceData> ->
                instances.items.map { Event(it.event) }
                    .filter { it.eventStart.toInstant().toEpochMilli() - now < timeToLive }
                    .forEach { event ->
                        if (pendingSpaceIds.add(event.spaceTag.id))
                        {
                            fetchIndicators(event.spaceTag.id, false, SearchEventBinder(event, 1))
                        }
                    }
                onSuccess.run()
            },
            onError
        )
    }

    fun clear()
    {
        indicators.clear()
        pendingSpaceIds.clear()
        // Zero, so the next check runs right away.
        lastLiveEventCheck = 0L
        MBApplication.getScope().launch(block = emitEmptyIndicatorsLambda)
    }

    private fun store(data: IndicatorData)
    {
        // A space not seen before starts from defaults.
        val current = indicators[data.spaceId] ?: Indicators(data.spaceId)
        val updated = SwitchLambda(data, data.topFeedIds, 10).invoke(current) as Indicators
        // The conversation id always comes from the data and replaces the stored one.
        indicators[data.spaceId] = updated.copy(conversationId = data.conversationId)
    }

    private fun update(spaceId: Long, transform: (Indicators) -> Any?)
    {
        // An unknown space starts from defaults. The transform must return an Indicators, or the
        // cast fails.
        val current = indicators[spaceId] ?: Indicators(spaceId)
        indicators[spaceId] = transform(current) as Indicators
        MBApplication.getScope().launch(block = emitIndicatorsLambda)
    }
}
