/*
 * Logs a video play as a PLAY action on the video player, naming the object after the given
 * PlayVideoEvent's eventName and targeting the video's asset.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.PlayVideoEvent
import com.syrino.android.data.models.VideoSource

class PlayVideoAnalyticsEventModel(
    playVideoEvent: PlayVideoEvent,
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action: Action = Action.PLAY
    override val objectId: String = playVideoEvent.eventName
    /**
     * Built once at construction from action and objectId, which must be declared above it;
     * assigning a new action later does not rename the event.
     */
    override var eventName: String = "${action.pastTenseAction} $objectId"
    override val objectType: ObjectType = ObjectType.VIDEO_PLAYER
    override val targetId: String = videoSource.videoAssetId.toString()
    override val targetType: ObjectType = ObjectType.ASSET
}
