/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

/**
 * Sits between a video source and its sinks. The stand-in has no segmentation model, so it hands
 * each frame on unchanged.
 */
class BackgroundBlurVideoFrameProcessor(
    private val logger: Logger,
    private val eglCoreFactory: EglCoreFactory,
    private val context: Context,
    val configuration: BackgroundBlurConfiguration,
) : VideoSource, VideoSink {
    private val sinks = linkedSetOf<VideoSink>()

    override fun addVideoSink(sink: VideoSink) {
        sinks.add(sink)
    }

    override fun removeVideoSink(sink: VideoSink) {
        sinks.remove(sink)
    }

    /**
     * The stored logger, EGL core factory, context and configuration are never read here, unlike
     * the SDK, which uses them to blur each frame.
     */
    override fun onVideoFrameReceived(frame: VideoFrame) {
        sinks.toList().forEach { it.onVideoFrameReceived(frame) }
    }

    /** Lets go of the sinks; the processor is not used again. */
    fun release() {
        sinks.clear()
    }
}
