/*
 * Turns "remove_message" events into ChatRemovedData and passes them to the handler through
 * MNCallback.safeInvoke.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.presenters.utils.JsonConverter

class ChatRemovedEvent(
    private val handler: MNConsumer<ChatRemovedData>,
) : RealtimeEvent() {
    override val events: Array<String>
        get() = arrayOf("remove_message")

    override fun parseAndProcess(
        eventName: String,
        json: String
    ) {
        // Events that arrive before the application is ready are dropped, not queued, so their
        // JSON is never parsed.
        if (!isApplicationReady) {
            return
        }
        val data: ChatRemovedData = JsonConverter.deserializeMessageRemovedData(json)
        MNCallback.safeInvoke(handler, data)
    }
}
