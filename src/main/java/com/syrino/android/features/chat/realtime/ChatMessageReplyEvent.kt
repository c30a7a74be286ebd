/*
 * Parses "message_reply" events into ChatMessageReplyData and passes them to the reply handler.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.chat.data.ChatMessageReplyData
import timber.log.Timber

class ChatMessageReplyEvent(
    private val messageReplyHandler: MNConsumer<ChatMessageReplyData>
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf("message_reply")

    override fun parseAndProcess(eventName: String, json: String) {
        val data = json.deserializeInto(ChatMessageReplyData::class.java)
        // A null result counts as a parse failure: it is logged and the handler is not called.
        // This class has no readiness check, so replies are handled even before the application is
        // ready.
        data?.let {
            messageReplyHandler.accept(data)
        } ?: run {
            Timber.e("Failed to parse ChatMessageReplyData")
        }
    }
}
