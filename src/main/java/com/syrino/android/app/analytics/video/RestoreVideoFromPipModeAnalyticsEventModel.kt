/*
 * Logs a tap on the button that brings a video back from picture-in-picture, as a CLICK on the
 * "restore_from_pip" button targeting the video's asset.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class RestoreVideoFromPipModeAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action: Action = Action.CLICK
    override val objectId: String = "restore_from_pip"
    override var eventName: String = "${action.pastTenseAction} $objectId"
    override val objectType: ObjectType = ObjectType.BUTTON
    /**
     * The asset id is turned into text as is, so any value, including -1, becomes the target id;
     * ViewVideoAnalyticsEventModel instead drops -1.
     */
    override val targetId: String = videoSource.videoAssetId.toString()
    override val targetType: ObjectType = ObjectType.ASSET

    /**
     * Empty, but it lets other code declare extension functions on
     * RestoreVideoFromPipModeAnalyticsEventModel.Companion.
     */
    companion object
}
