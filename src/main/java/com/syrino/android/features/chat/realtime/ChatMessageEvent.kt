/*
 * Listens for new and updated chat messages, wraps each parsed message in a ChatMessagePayload and
 * hands it to the message handler. A reconnection calls the reconnect action directly.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.presenters.utils.JsonConverter

class ChatMessageEvent(
    private val messageHandler: MNConsumer<ChatMessagePayload>,
    private val onReconnectedHandler: MNAction,
) : RealtimeEvent() {
    override val events: Array<String>
        get() = arrayOf("new_message", "updated_message")

    override fun onReconnected() {
        onReconnectedHandler.run()
    }

    override fun parseAndProcess(
        eventName: String,
        json: String
    ) {
        MNCallback.safeInvoke(
            messageHandler,
            ChatMessagePayload(
                isNewMessage = eventName == "new_message",
                message = JsonConverter.deserializeMessageData(json)
            )
        )
    }
}
