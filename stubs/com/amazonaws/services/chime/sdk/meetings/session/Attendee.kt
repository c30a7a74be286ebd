/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.session

/** An attendee as the meeting service created it, with the token they join with. */
data class Attendee(
    val attendeeId: String,
    val externalUserId: String,
    val joinToken: String,
)
