package com.syrino.android.app.realtime.triggers

import com.syrino.android.app.realtime.RealtimeTrigger
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.body.TypingEventBody
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Tells the other members of a conversation channel that the current user started or stopped
 * typing. The payload carries the current user, read when it is serialized.
 */
class ChatTypingTrigger(private val typing: Boolean) : RealtimeTrigger() {

    /**
     * One trigger instance stands for one state: true sends the start event, false the stop event.
     */
    override fun getEventName(): String {
        return if (typing) PusherEventName.USER_START_TYPING else PusherEventName.USER_STOP_TYPING
    }

    override fun serializePayload(): String {
        // The body is created here, not in the constructor, so a trigger built earlier still sends
        // the user current at send time.
        return JsonConverter.serializeTypingData(TypingEventBody.create())
    }
}
