/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo

import android.os.Handler
import android.os.Looper
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioDeviceCapabilities
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.ActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A meeting session's audio and video, without the media servers: starting connects at once, the
 * local attendee is the only one in the meeting, and the local video is its only tile. Observers
 * are told on the main thread, after the call that caused it returns.
 */
class DefaultAudioVideoFacade(
    private val configuration: MeetingSessionConfiguration,
    private val logger: Logger,
) : AudioVideoFacade {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val audioVideoObservers = CopyOnWriteArraySet<AudioVideoObserver>()
    private val realtimeObservers = CopyOnWriteArraySet<RealtimeObserver>()
    private val videoTileObservers = CopyOnWriteArraySet<VideoTileObserver>()
    /**
     * These observers are never told anything in this stub, whereas the SDK's facade tells them
     * when audio devices are added or removed.
     */
    private val deviceChangeObservers = CopyOnWriteArraySet<DeviceChangeObserver>()
    /**
     * Observers are kept with their policies but never called here, whereas the SDK reports active
     * speakers and their scores from attendee volumes.
     */
    private val activeSpeakerObservers = mutableMapOf<ActiveSpeakerObserver, ActiveSpeakerPolicy>()
    private val boundViews = mutableMapOf<Int, VideoRenderView>()
    private val localAttendee = AttendeeInfo(configuration.attendeeId, configuration.externalUserId)

    private var started = false
    private var canSendAudio = false
    private var muted = true
    private var voiceFocusEnabled = false
    private var remoteVideoStarted = false
    private var chosenAudioDevice: MediaDevice? = null
    private var localVideoSource: VideoSource? = null
    private var localTile: VideoTileState? = null
    private var nextTileId = 1

    override fun start(audioVideoConfiguration: AudioVideoConfiguration) {
        if (started) return
        started = true
        canSendAudio = audioVideoConfiguration.audioDeviceCapabilities == AudioDeviceCapabilities.InputAndOutput
        muted = !canSendAudio
        logger.info(TAG, "Joining meeting ${configuration.meetingId} as ${configuration.attendeeId}")

        notify {
            audioVideoObservers.forEach { it.onAudioSessionStartedConnecting(false) }
            audioVideoObservers.forEach { it.onAudioSessionStarted(false) }
            audioVideoObservers.forEach { it.onCameraSendAvailabilityUpdated(true) }
            audioVideoObservers.forEach { it.onVideoSessionStartedConnecting() }
            audioVideoObservers.forEach { it.onVideoSessionStarted(MeetingSessionStatus(MeetingSessionStatusCode.OK)) }
            realtimeObservers.forEach { it.onAttendeesJoined(arrayOf(localAttendee)) }
        }
    }

    override fun stop() {
        if (!started) return
        stopLocalVideo()
        started = false
        remoteVideoStarted = false
        logger.info(TAG, "Leaving meeting ${configuration.meetingId}")

        notify {
            audioVideoObservers.forEach { it.onAudioSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.Left)) }
            audioVideoObservers.forEach { it.onVideoSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.Left)) }
        }
    }

    /** The meeting's own camera; the stand-in sends only what a given source captures, so there is none to switch. */
    override fun switchCamera() {
        logger.info(TAG, "switchCamera: no built-in camera; the local video comes from its source")
    }

    override fun startLocalVideo(source: VideoSource) {
        if (!started) return

        // A new source replaces the old one on the same tile.
        localVideoSource?.let { old -> boundViews[localTile?.tileId]?.let { old.removeVideoSink(it) } }
        localVideoSource = source
        localTile?.let { tile -> boundViews[tile.tileId]?.let { source.addVideoSink(it) } }

        if (localTile == null) {
            val tile = VideoTileState(nextTileId++, configuration.attendeeId, 0, 0, VideoPauseState.Unpaused, true)
            localTile = tile
            notify { videoTileObservers.forEach { it.onVideoTileAdded(tile) } }
        }
    }

    override fun stopLocalVideo() {
        val tile = localTile ?: return
        unbindVideoView(tile.tileId)
        localVideoSource = null
        localTile = null
        notify { videoTileObservers.forEach { it.onVideoTileRemoved(tile) } }
    }

    override fun startRemoteVideo() {
        // Only a flag in this stub; the SDK's facade starts receiving remote attendees' video.
        remoteVideoStarted = started
    }

    override fun stopRemoteVideo() {
        remoteVideoStarted = false
    }

    override fun addAudioVideoObserver(observer: AudioVideoObserver) {
        audioVideoObservers.add(observer)
    }

    override fun removeAudioVideoObserver(observer: AudioVideoObserver) {
        audioVideoObservers.remove(observer)
    }

    override fun realtimeLocalMute(): Boolean {
        if (!started) return false
        if (!muted) {
            muted = true
            notify { realtimeObservers.forEach { it.onAttendeesMuted(arrayOf(localAttendee)) } }
        }
        return true
    }

    override fun realtimeLocalUnmute(): Boolean {
        if (!started || !canSendAudio) return false
        if (muted) {
            muted = false
            notify { realtimeObservers.forEach { it.onAttendeesUnmuted(arrayOf(localAttendee)) } }
        }
        return true
    }

    override fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean {
        if (!started) return false
        // Only remembered here; the SDK's facade turns its noise reduction on or off.
        voiceFocusEnabled = enabled
        return true
    }

    override fun addRealtimeObserver(observer: RealtimeObserver) {
        realtimeObservers.add(observer)
    }

    override fun removeRealtimeObserver(observer: RealtimeObserver) {
        realtimeObservers.remove(observer)
    }

    override fun addVideoTileObserver(observer: VideoTileObserver) {
        videoTileObservers.add(observer)
    }

    override fun removeVideoTileObserver(observer: VideoTileObserver) {
        videoTileObservers.remove(observer)
    }

    override fun bindVideoView(videoView: VideoRenderView, tileId: Int) {
        unbindVideoView(tileId)
        boundViews[tileId] = videoView
        if (localTile?.tileId == tileId) {
            localVideoSource?.addVideoSink(videoView)
        }
    }

    override fun unbindVideoView(tileId: Int) {
        val view = boundViews.remove(tileId) ?: return
        if (localTile?.tileId == tileId) {
            localVideoSource?.removeVideoSink(view)
        }
    }

    override fun addDeviceChangeObserver(observer: DeviceChangeObserver) {
        deviceChangeObservers.add(observer)
    }

    override fun removeDeviceChangeObserver(observer: DeviceChangeObserver) {
        deviceChangeObservers.remove(observer)
    }

    override fun chooseAudioDevice(mediaDevice: MediaDevice) {
        // Only stored and logged here; the SDK's facade also moves the meeting's audio to the
        // chosen device.
        chosenAudioDevice = mediaDevice
        logger.info(TAG, "Audio device chosen: ${mediaDevice.label}")
    }

    override fun addActiveSpeakerObserver(policy: ActiveSpeakerPolicy, observer: ActiveSpeakerObserver) {
        activeSpeakerObservers[observer] = policy
    }

    override fun removeActiveSpeakerObserver(observer: ActiveSpeakerObserver) {
        activeSpeakerObservers.remove(observer)
    }

    private fun notify(action: () -> Unit) {
        mainHandler.post(action)
    }

    private companion object {
        const val TAG = "DefaultAudioVideoFacade"
    }
}
