/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy

/**
 * Scores each attendee by a running average of their volume; those above [cutoffThreshold] are
 * active speakers.
 */
class DefaultActiveSpeakerPolicy(
    private val cutoffThreshold: Double = 0.01,
) : ActiveSpeakerPolicy {
    override fun calculateScore(previousScore: Double, volume: Double): Double =
        previousScore * (1 - VOLUME_WEIGHT) + volume * VOLUME_WEIGHT

    override fun isActive(score: Double): Boolean = score > cutoffThreshold

    private companion object {
        const val VOLUME_WEIGHT = 0.5
    }
}
