/*
 * Logs that the native video player was viewed, as a VIEW on the video player; unlike its sibling
 * models, it can leave the target asset id out.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class ViewVideoAnalyticsEventModel(
    override val videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init{
        withSpaceId(videoSource.spaceId)
    }

    override var action   : Action   = Action.VIEW
    /**
     * Spells out native_video_player instead of using objectId, which is declared below and would
     * still be null here because properties initialize in declaration order.
     */
    override var eventName: String   = "${action.pastTenseAction} native_video_player"
    override val objectId : String   = "native_video_player"
    override val objectType: ObjectType = ObjectType.VIDEO_PLAYER
    // An asset id of -1 means there is no asset to report
    override val targetId  : String? get() = videoSource.videoAssetId.takeIf { it != -1L }?.toString()
    override val targetType: ObjectType  = ObjectType.ASSET

    companion object
}
