/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.session

/** A meeting as the meeting service created it. */
data class Meeting(
    val externalMeetingId: String?,
    val mediaPlacement: MediaPlacement,
    val mediaRegion: String,
    val meetingId: String,
)
