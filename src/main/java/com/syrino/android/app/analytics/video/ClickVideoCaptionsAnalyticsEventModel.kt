/*
 * Logs a click on the video captions control as a VIDEO_PLAYER click aimed at the video's asset,
 * tagged with the video's space id. It extends the click model rather than
 * BaseVideoAnalyticsEventModel, so it copies the context space, post and comment ids into the body
 * itself.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.data.models.VideoSource

class ClickVideoCaptionsAnalyticsEventModel(
    clickEvent: ClickEvent,
    val videoSource: VideoSource,
) : ClickAnalyticsEventModel(
    clickEvent = clickEvent,
    objectType = ObjectType.VIDEO_PLAYER,
    targetId = videoSource.videoAssetId.toString(),
    targetType = ObjectType.ASSET,
) {
    init {
        // Attaches the video's space id while the event is being constructed.
        withSpaceId(videoSource.spaceId)
    }

    override val eventLogBody: EventLogBody
        get() {
            return super.eventLogBody.apply {
                event?.properties?.let { properties ->
                    videoSource.let {
                        properties.contextSpaceId = videoSource.spaceContextId
                        properties.propertiesObject?.apply {
                            postId = videoSource.postId
                            // Assigned unfiltered, so a null, zero or negative comment id
                            // overwrites the parent's value, unlike the positive-only check in
                            // BaseVideoAnalyticsEventModel.
                            commentId = videoSource.commentId
                        }
                    }
                }
            }
        }
}
