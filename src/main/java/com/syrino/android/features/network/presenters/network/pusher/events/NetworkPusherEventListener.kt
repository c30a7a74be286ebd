/*
 * parseAndProcess drops every event until isApplicationReady holds. After that, it answers
 * SPACE_UPDATED by refreshing the network on the main activity; the refresh's success goes to
 * SwitchAction and its error to an empty lambda.
 */
package com.syrino.android.features.network.presenters.network.pusher.events

import callbacks.SwitchAction
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Events on the network's channel: when the network is updated, it is fetched again and
 * [com.syrino.android.features.network.events.NetworkUpdatedEvent] goes out on [bus].
 */
class NetworkPusherEventListener(
    val bus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val network: Network,
) : RealtimeEvent()
{
    override val events: Array<String>
        get() = arrayOf(PusherEventName.SPACE_UPDATED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        // Events that arrive before the application is ready are dropped, not queued.
        if (!isApplicationReady) return

        if (eventName == PusherEventName.SPACE_UPDATED)
        {
            // A failed refresh is ignored, and the network stays as it was.
            network.refresh(MBApplication.mainActivity, SwitchAction(this, 0), {})
        }
    }
}
