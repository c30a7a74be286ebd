/*
 * Deserializes each invite request update and passes it straight to the listener, with no
 * isApplicationReady check.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Hands each update of the user's invite request (accepted or rejected) to the listener.
 */
class InviteRequestUpdateEvent(
    private val listener: MNConsumer<InviteRequestUpdateData>
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(PusherEventName.INVITE_REQUEST_UPDATED)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            // The listener runs synchronously on whatever thread calls parseAndProcess, before it
            // returns. Other event names are ignored.
            PusherEventName.INVITE_REQUEST_UPDATED ->
                listener.accept(JsonConverter.deserializeInviteRequestUpdate(json))
        }
    }
}
