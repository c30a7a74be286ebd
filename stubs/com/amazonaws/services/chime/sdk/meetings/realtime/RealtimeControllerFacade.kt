/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.realtime

/** The local attendee's mute and voice focus, and the observers of the meeting's attendees. */
interface RealtimeControllerFacade {
    /** Mutes the local attendee; false when the session is not running. */
    fun realtimeLocalMute(): Boolean

    /** Unmutes the local attendee; false when the session is not running or cannot send audio. */
    fun realtimeLocalUnmute(): Boolean

    /** Turns noise suppression on the local audio on or off; false when the session is not running. */
    fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean

    fun addRealtimeObserver(observer: RealtimeObserver)
    fun removeRealtimeObserver(observer: RealtimeObserver)
}
