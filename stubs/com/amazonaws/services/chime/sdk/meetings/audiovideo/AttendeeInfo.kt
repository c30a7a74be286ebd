/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo

/** An attendee of the meeting: the meeting's id for them and the app's id for their user. */
data class AttendeeInfo(val attendeeId: String, val externalUserId: String)
