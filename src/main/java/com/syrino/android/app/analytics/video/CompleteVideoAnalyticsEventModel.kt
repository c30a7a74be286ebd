/*
 * Logs that a video played to the end, as a COMPLETE action on the video player that targets the
 * video's asset and carries its space id.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class CompleteVideoAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action: Action = Action.COMPLETE
    override val objectId: String = "video"
    /**
     * Relies on action and objectId being declared above, since Kotlin initializes properties in
     * declaration order; the name is the past tense of COMPLETE followed by "video".
     */
    override var eventName: String = "${action.pastTenseAction} $objectId"
    override val objectType: ObjectType = ObjectType.VIDEO_PLAYER
    override val targetId: String = videoSource.videoAssetId.toString()
    override val targetType: ObjectType = ObjectType.ASSET

    companion object
}
