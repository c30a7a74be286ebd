/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo

/** The strength of an attendee's connection, from 0 (none) upwards. */
data class SignalUpdate(val attendeeInfo: AttendeeInfo, val signalStrength: Int)
