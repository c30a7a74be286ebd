/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo

/** Told who the active speakers are, loudest first, and every attendee's score. */
interface ActiveSpeakerObserver {
    /** How often, in milliseconds, scores are reported; null for never. */
    val scoreCallbackIntervalMs: Int?
        get() = null

    fun onActiveSpeakerDetected(attendeeInfo: Array<AttendeeInfo>)
    fun onActiveSpeakerScoreChanged(scores: Map<AttendeeInfo, Double>)
}
