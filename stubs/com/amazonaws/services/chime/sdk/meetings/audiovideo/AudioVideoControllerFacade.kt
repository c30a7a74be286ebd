/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource

/** Starts and stops a meeting session's audio, the local video it sends and the video it receives. */
interface AudioVideoControllerFacade {
    fun start(audioVideoConfiguration: AudioVideoConfiguration)
    fun stop()
    fun startLocalVideo(source: VideoSource)
    fun stopLocalVideo()
    fun startRemoteVideo()
    fun stopRemoteVideo()
    fun addAudioVideoObserver(observer: AudioVideoObserver)
    fun removeAudioVideoObserver(observer: AudioVideoObserver)
}
