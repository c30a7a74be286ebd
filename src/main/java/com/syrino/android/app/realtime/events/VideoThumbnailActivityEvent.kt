/*
 * Handles the captured-thumbnail event, which is processed with no isApplicationReady check. The
 * payload is parsed once and used twice. A LazyValueProvider built from it is invoked on the UI
 * thread, and the payload is also sent as a Serializable in a local broadcast.
 */
package com.syrino.android.app.realtime.events

import android.os.Bundle
import app.dispatch2.LazyValueProvider
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

/**
 * A video's thumbnail was captured: the loaded post cards showing that video get the thumbnail,
 * and an open composer learns of it through the local broadcast.
 */
class VideoThumbnailActivityEvent(
    val messageBus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(PusherEventName.VIDEO_THUMBNAIL_CAPTURED)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            PusherEventName.VIDEO_THUMBNAIL_CAPTURED -> {
                val data = JsonConverter.deserializeVideoThumbnailCapturedData(json)
                // Only the provider waits for the UI thread; the broadcast below is sent from the
                // calling thread straight away.
                AppUtil.runOnUiThread { LazyValueProvider(data, 3).invoke() }
                // Receivers read the payload under the Key::thumbnail_data extra.
                BroadcastUtil.sendLocalBroadcast(
                    "event:data:video_thumbnail_updated",
                    Bundle().apply { putSerializable("Key::thumbnail_data", data) }
                )
            }
        }
    }
}
