/*
 * Handles the realtime item-update event. It subscribes to that single event name, turns the JSON
 * into TalriNorItemUpdateData and hands it to the current network's talriNor object through
 * updateFromRealtime.
 */
package com.syrino.android.features.talrinor.presenters.network.pusher.events

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.presenters.utils.JsonConverter

class TalriNorActivityEvent : RealtimeEvent()
{
    override val events: Array<String>
        get() = arrayOf("welcome_checklist_item_updated")

    override fun parseAndProcess(eventName: String, json: String)
    {
        // Any other event name is ignored.
        when(eventName)
        {
            "welcome_checklist_item_updated" -> {
                val event: TalriNorItemUpdateData = JsonConverter.deserializeTalriNorItemUpdateData(json)

                Network.current().talriNor.updateFromRealtime(event)
            }
        }
    }
}
