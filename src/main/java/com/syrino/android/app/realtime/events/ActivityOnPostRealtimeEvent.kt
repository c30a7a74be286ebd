/*
 * Subscribes to one Pusher event, parses its JSON into ActivityOnPostData and hands that data,
 * with this handler, to ActivityOnPostSender on the given coroutine scope.
 */
package com.syrino.android.app.realtime.events

import app.realtime.ActivityOnPostSender
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * New cheers, comments and answers on a post, passed on over the message bus.
 */
class ActivityOnPostRealtimeEvent(
    val messageBus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(PusherEventName.ACTIVITY_ON_POST)

    /**
     * Returns at once until isApplicationReady is true, so activity that arrives before then is
     * dropped rather than queued.
     */
    override fun parseAndProcess(eventName: String, json: String) {
        if (!isApplicationReady) {
            return
        }
        when (eventName) {
            PusherEventName.ACTIVITY_ON_POST -> {
                // A null result from deserializeInto also ends handling here, with nothing sent.
                val data = JsonConverter.deserializeInto(json, ActivityOnPostData::class.java) ?: return
                // The sender runs in a coroutine launched on scope, so this method returns without
                // waiting for delivery.
                scope.launch { ActivityOnPostSender(this@ActivityOnPostRealtimeEvent, data).send() }
            }
        }
    }
}
