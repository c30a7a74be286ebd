/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

/** Makes the surfaces a camera capture source draws its frames into. */
class DefaultSurfaceTextureCaptureSourceFactory(
    val logger: Logger,
    val eglCoreFactory: EglCoreFactory,
)
