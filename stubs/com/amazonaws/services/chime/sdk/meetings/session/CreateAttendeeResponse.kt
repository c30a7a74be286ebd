/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.session

/** The meeting service's answer to creating an attendee. */
data class CreateAttendeeResponse(val Attendee: Attendee)
