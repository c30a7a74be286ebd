/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.session

/** The state a meeting session's audio or video is in. */
data class MeetingSessionStatus(val statusCode: MeetingSessionStatusCode?)
