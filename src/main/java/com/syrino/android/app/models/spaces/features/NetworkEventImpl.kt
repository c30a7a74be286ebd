/*
 * Presents the "events" navigation tab of a NetworkData as an Event feature, with data and
 * parentId coming from BaseEventImpl. A local new-events flag is kept, and clearing it also clears
 * every SolmeBex event feature and can report the seen state to the server. The tab id is fixed at
 * construction, name, position and isEnabled read the current data, and live-event checks are
 * passed to IndicatorsRepository.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.Event as EventData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.indicators.api.IndicatorsRepository

class NetworkEventImpl(data: NetworkData) : BaseEventImpl<NetworkData>(data)
{
    override val upcomingEvent: EventData = EventData.EMPTY
    /**
     * Held only in memory on this object and changed only by markNewEvents and clearNewEvents.
     */
    override var hasNewEvents: Boolean = false

    private val eventsTab get() = data.navigationTabs.find { it.feature == "events" }

    override val id = Event.EventId(eventsTab?.id ?: -1L)
    override val name get() = data.navigationTabs.find { it.id == id.value }?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.events_tab_default_name)
    override val position get() = eventsTab?.position ?: -1
    override val isEnabled get() = data.navigationTabs.any { it.feature == "events" }
    override val hasLiveEvent get() = !upcomingEvent.isEmpty && upcomingEvent.isLive

    override fun markNewEvents()
    {
        if (hasNewEvents) return

        hasNewEvents = true
    }

    override fun clearNewEvents(updateRemote: Boolean)
    {
        // Returning here when nothing is flagged also skips the SolmeBex loop and the remote
        // request.
        if (!hasNewEvents) return

        hasNewEvents = false

        // Each SolmeBex feature is cleared with updateRemote = false, so at most one
        // markEventsSeen request is sent, from this object below.
        Spaces.forEachSolmeBex { it.eventFeature.clearNewEvents(updateRemote = false) }

        if (updateRemote)
        {
            // Both callbacks are empty, so the request's outcome is ignored and the local flag
            // stays cleared even if it fails.
            NetworkPresenter.markEventsSeen(MBApplication.mainActivity, parentId, {}, {})
        }
    }

    override fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // The throttle flag and both callbacks are passed through unchanged.
        IndicatorsRepository.checkForLiveEvents(bypassThrottle, onSuccess, onError)
    }

    override fun fetchTrackingInfoIfNeeded()
    {
    }
}
