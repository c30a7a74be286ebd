/*
 * Logs a tap on the button that stops picture-in-picture video, as a CLICK on "stop_pip" targeting
 * the video's asset and tagged with its space id.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class StopPipModeAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action: Action = Action.CLICK
    override val objectId: String = "stop_pip"
    override var eventName: String = "${action.pastTenseAction} $objectId"
    override val objectType: ObjectType = ObjectType.BUTTON
    override val targetId: String = videoSource.videoAssetId.toString()
    override val targetType: ObjectType = ObjectType.ASSET

    /**
     * Empty, but it lets other code declare extension functions on
     * StopPipModeAnalyticsEventModel.Companion.
     */
    companion object
}
