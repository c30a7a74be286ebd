/*
 * Reads typing start and stop events into TypingEventData and forwards them to the handler once
 * the application is ready.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.presenters.utils.JsonConverter

class ChatTypingEvent(
    private val handler: MNConsumer<TypingEventData>,
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(
            "client-user_start_typing",
            "client-user_stop_typing",
        )

    override fun parseAndProcess(eventName: String, json: String) {
        if (!isApplicationReady) {
            return
        }
        val data: TypingEventData = JsonConverter.deserializeTypingData(json)
        // The flag comes from the event name, not the JSON: the start event sets true and the stop
        // event sets false, replacing whatever was parsed.
        data.typing = eventName == "client-user_start_typing"
        MNCallback.safeInvoke(handler, data)
    }

}
