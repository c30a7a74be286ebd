/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio

/** The Android audio stream the meeting's sound plays on. */
enum class AudioStreamType {
    VoiceCall,
    Music,
}
