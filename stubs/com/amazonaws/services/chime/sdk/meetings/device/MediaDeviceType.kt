/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.device

/** The kind of an audio or video device. */
enum class MediaDeviceType {
    AUDIO_BLUETOOTH,
    AUDIO_BUILTIN_SPEAKER,
    AUDIO_USB_HEADSET,
    AUDIO_WIRED_HEADSET,
    VIDEO_FRONT_CAMERA,
    VIDEO_BACK_CAMERA,
}
