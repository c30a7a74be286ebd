/*
 * Logs that a video was viewed in picture-in-picture mode, as a VIEW on the video player under
 * "native_video_player_in_pip_mode", targeting the video's asset.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class ViewedVideoInPipModeAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action: Action = Action.VIEW
    /**
     * The object name is written out here because objectId is declared on the next line and is not
     * yet initialized when this expression runs.
     */
    override var eventName: String = "${action.pastTenseAction} native_video_player_in_pip_mode"
    override val objectId: String = "native_video_player_in_pip_mode"
    override val objectType: ObjectType = ObjectType.VIDEO_PLAYER
    override val targetId: String = videoSource.videoAssetId.toString()
    override val targetType: ObjectType = ObjectType.ASSET

    companion object
}
