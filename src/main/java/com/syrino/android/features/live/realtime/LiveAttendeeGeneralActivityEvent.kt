package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Attendees joining and leaving one live space; each update is handed to that space.
 */
class LiveAttendeeGeneralActivityEvent(
    private val liveSpace: LiveSpace
) : RealtimeEvent()
{
    override val events: Array<String>
        get() = arrayOf("attendee_joined", "attendee_left")

    override fun parseAndProcess(eventName: String, json: String)
    {
        val data = JsonConverter.deserializeLiveVideoAttendeeUpdateData(json)

        // Updates for other live spaces on the same channel are ignored.
        if (data.liveSpaceId == liveSpace.id) {
            liveSpace.updateFromRealtime(eventName, data)
        }
    }
}
