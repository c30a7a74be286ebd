/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

/** One frame of video, by its size and the time it was taken. */
class VideoFrame(val timestampNs: Long, val width: Int, val height: Int)
