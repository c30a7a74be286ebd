/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo

/** The volume an attendee speaks at, from 0 (muted or silent) upwards. */
data class VolumeUpdate(val attendeeInfo: AttendeeInfo, val volumeLevel: Int)
