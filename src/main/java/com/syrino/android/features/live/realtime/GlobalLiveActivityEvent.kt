package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Keeps the current network's online live spaces in step with live spaces starting and ending.
 */
class GlobalLiveActivityEvent : RealtimeEvent()
{
    override val events: Array<String>
        get() = arrayOf(LIVE_SPACE_STARTED, LIVE_SPACE_ENDED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        when(eventName)
        {
            LIVE_SPACE_STARTED -> {
                val data = JsonConverter.deserializeLiveSpaceData(json)
                if (data.isNotEmpty()) {
                    Network.current().onlineLiveSpaces.dynamicAdd(LiveSpace.getOrCreate(data))
                }
            }
            LIVE_SPACE_ENDED -> {
                val data = JsonConverter.deserializeLiveVideoUpdateData(json)
                if (!data.isEmpty()) {
                    Network.current().onlineLiveSpaces.dynamicRemove(data.id)
                }
            }
        }
    }

    companion object
    {
        private const val LIVE_SPACE_STARTED = "live_space_started"
        private const val LIVE_SPACE_ENDED = "live_space_ended"
    }
}
