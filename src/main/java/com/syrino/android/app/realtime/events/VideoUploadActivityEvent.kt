package com.syrino.android.app.realtime.events

import android.os.Bundle
import app.dispatch2.LazyValueProvider
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter

/**
 * A post's video finished transcoding: the loaded feed cards of the post are updated, and an open
 * composer learns of it through the local broadcast.
 */
class VideoUploadActivityEvent : RealtimeEvent() {

    /**
     * Only this event name is routed to parseAndProcess; other names fall through the when and do
     * nothing.
     */
    override val events: Array<String>
        get() = arrayOf(PusherEventName.VIDEO_TRANSCODING_FINISHED)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            PusherEventName.VIDEO_TRANSCODING_FINISHED -> {
                val data = JsonConverter.deserializeVideoTranscodingFinishedData(json)
                // The feed card update goes through the UI thread; the broadcast below does not
                // wait for it.
                AppUtil.runOnUiThread { LazyValueProvider(data, 4).invoke() }
                // The composer finds the payload by this action and key, so renaming either breaks
                // it.
                BroadcastUtil.sendLocalBroadcast(
                    "event:data:video_transcoding_finished",
                    Bundle().apply { putSerializable("Key::video_transcoding_finished_data", data) }
                )
            }
        }
    }
}
