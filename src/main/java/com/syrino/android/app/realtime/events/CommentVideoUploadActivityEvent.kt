/*
 * Turns the transcoding-finished Pusher event into a CommentVideoAssetStatusUpdatedEvent that
 * carries the asset id, asset status and comment id, and sends it on the message bus within the
 * given scope. Unlike the handlers that check isApplicationReady, this one acts on every matching
 * event.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

/**
 * A comment's video finished transcoding; its new asset status goes out over the message bus.
 */
class CommentVideoUploadActivityEvent(
    val messageBus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(PusherEventName.COMMENT_VIDEO_TRANSCODING_FINISHED)

    override fun parseAndProcess(eventName: String, json: String) {
        // Any event name other than COMMENT_VIDEO_TRANSCODING_FINISHED falls through the when and
        // is ignored.
        when (eventName) {
            PusherEventName.COMMENT_VIDEO_TRANSCODING_FINISHED -> {
                val data = JsonConverter.deserializeCommentVideoTranscodingFinishedData(json)
                messageBus.send(
                    CommentVideoAssetStatusUpdatedEvent(data.assetId, data.assetStatus, data.commentId),
                    scope
                )
            }
        }
    }
}
