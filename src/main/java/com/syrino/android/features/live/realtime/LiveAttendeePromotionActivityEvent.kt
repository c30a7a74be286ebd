package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Attendees of one live space being invited to speak, set back to viewer, or turning an invite
 * down; each update is handed to that space.
 */
class LiveAttendeePromotionActivityEvent(
    private val liveSpace: LiveSpace
) : RealtimeEvent()
{
    override val events: Array<String>
        get() = arrayOf("attendee_promoted", "attendee_demoted", "attendee_rejected")

    override fun parseAndProcess(eventName: String, json: String)
    {
        val data = JsonConverter.deserializeLiveVideoAttendeeUpdateData(json)

        // Updates for other live spaces on the same channel are ignored.
        if (data.liveSpaceId == liveSpace.id) {
            liveSpace.updateFromRealtime(eventName, data)
        }
    }
}
