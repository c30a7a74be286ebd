/*
 * Reacts to realtime post updates and removals, and drops each payload while the inherited
 * isApplicationReady flag is false. Otherwise the payload is parsed as feed update data and routed
 * by event name. An update is handed to PostUpdatedSender in a coroutine on scope, and a removal
 * becomes a FeedRemoveCardAction run on the UI thread. onEventRemoved asks for a network refresh
 * through a local broadcast.
 */
package com.syrino.android.app.realtime.events

import app.realtime.FeedRemoveCardAction
import app.realtime.PostUpdatedSender
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Posts of the network that were updated or removed.
 */
class PostActivityEvent(
    val messageBus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent() {

    /**
     * A name outside this pair that reaches parseAndProcess is still parsed, then ignored.
     */
    override val events: Array<String>
        get() = arrayOf(PusherEventName.UPDATED_POST, PusherEventName.REMOVED_POST)

    override fun parseAndProcess(eventName: String, json: String) {
        if (!isApplicationReady) {
            return
        }
        val data = JsonConverter.deserializeFeedUpdateData(json)
        when (eventName) {
            // The send is launched on scope, so parseAndProcess returns without waiting for it.
            PusherEventName.UPDATED_POST -> scope.launch { PostUpdatedSender(this@PostActivityEvent, data).send() }
            PusherEventName.REMOVED_POST -> {
                val removeCard = FeedRemoveCardAction(data, data.postType, this, data.postId)
                // The action is built on the calling thread but invoked only on the UI thread.
                AppUtil.runOnUiThread { removeCard() }
            }
        }
    }

    /**
     * A removed event post also leaves the network's event lists, so the network is reloaded.
     */
    fun onEventRemoved(activityId: Long) {
        Timber.d("Event post $activityId was removed, refreshing the network")
        BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
    }
}
