/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

/** Told when the meeting's video tiles come, go, pause, resume or change size. */
interface VideoTileObserver {
    fun onVideoTileAdded(tileState: VideoTileState)
    fun onVideoTileRemoved(tileState: VideoTileState)
    fun onVideoTilePaused(tileState: VideoTileState)
    fun onVideoTileResumed(tileState: VideoTileState)
    fun onVideoTileSizeChanged(tileState: VideoTileState)
}
