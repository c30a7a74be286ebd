/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio

/** Whether the meeting uses no audio device, only the output, or the input and the output. */
enum class AudioDeviceCapabilities {
    None,
    OutputOnly,
    InputAndOutput,
}
