/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy

/** Decides from their volumes which attendees count as speaking. */
interface ActiveSpeakerPolicy {
    /** The attendee's new score, from their previous score and volume (0 silent, 1 loudest). */
    fun calculateScore(previousScore: Double, volume: Double): Double

    /** Whether the score makes an attendee the active speaker. */
    fun isActive(score: Double): Boolean
}
