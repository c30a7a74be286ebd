/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.session

/** Why a meeting session's audio or video started or stopped. */
enum class MeetingSessionStatusCode {
    OK,
    Left,
    AudioCallEnded,
    NetworkBecamePoor,
    AudioServiceUnavailable,
}
