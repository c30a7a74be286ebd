/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio

/** Channels and sample rate of the meeting's audio. */
enum class AudioMode {
    Mono16K,
    Mono48K,
    Stereo48K,
}
