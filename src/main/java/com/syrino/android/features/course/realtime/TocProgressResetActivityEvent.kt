package com.syrino.android.features.course.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.course.data.TocProgressResetEventData
import com.syrino.android.presenters.utils.JsonConverter
import course.progress.SendTocProgressReset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A member's table of contents progress was reset: a [TocProgressResetEvent] for that space goes
 * onto the app's event bus. A payload without a space id is dropped.
 */
class TocProgressResetActivityEvent(
    val bus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent() {

    /**
     * The only event name this handler takes; parseAndProcess ignores any other.
     */
    override val events: Array<String>
        get() = arrayOf(PusherEventName.TOC_PROGRESS_RESET)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            PusherEventName.TOC_PROGRESS_RESET -> {
                // A payload that fails to parse comes back null and is dropped, as is one that
                // reports itself empty.
                val data = JsonConverter.deserializeInto(json, TocProgressResetEventData::class.java)
                if (data != null && !data.isEmpty()) {
                    // Posted from the given scope, so parseAndProcess returns without waiting for
                    // the bus.
                    scope.launch { SendTocProgressReset(TocProgressResetEvent(data.spaceId)) }
                }
            }
        }
    }
}
