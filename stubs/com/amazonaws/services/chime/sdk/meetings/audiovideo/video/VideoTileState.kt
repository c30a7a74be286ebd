/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

/**
 * One video stream of the meeting. A shared screen or whiteboard comes from a second attendee id,
 * the sharer's id followed by [CONTENT_DELIMITER].
 */
data class VideoTileState(
    val tileId: Int,
    val attendeeId: String,
    val videoStreamContentWidth: Int,
    val videoStreamContentHeight: Int,
    val pauseState: VideoPauseState,
    val isLocalTile: Boolean,
) {
    val isContent: Boolean
        get() = attendeeId.endsWith(CONTENT_DELIMITER)

    companion object {
        const val CONTENT_DELIMITER = "#content"
    }
}
