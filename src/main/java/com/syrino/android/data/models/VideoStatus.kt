/*
 * Holds the playhead state of one VideoSource: current position and length in seconds, a
 * completion flag and an integer state. create assigns the source and the initial values. The
 * duration setter keeps only the first positive value, and percentWatched derives from the
 * playhead and duration.
 */
package com.syrino.android.data.models

import com.syrino.android.extensions.toFancyString

import java.io.Serializable

/**
 *  This class keeps track of some basic data regarding the playhead of the current VideoSource.
 */
class VideoStatus : Serializable
{
    var source: VideoSource = VideoSource()
        private set
    var isComplete: Boolean = false
        private set
    var state: Int = 0
    // Volatile so playback threads and readers see the latest position without locking.
    @Volatile
    var playhead: Int = -1
    @Volatile
    var duration: Int = -1
        set(seconds)
        {
            // Once a positive value is stored, later sets are ignored: 0 then 120 gives 120, and a
            // later 130 still leaves 120.
            field = if (field > 0) field else seconds
        }

    val isDurationKnown: Boolean
        get() = duration > 0
    // Integer division truncates: playhead 45 with duration 120 gives 4500/120 = 37.
    val percentWatched: Int
        get() = if (isDurationKnown) playhead * PERCENT_MULTIPLIER / duration else -1

    fun markComplete()
    {
        isComplete = true
    }

    override fun toString(): String
    {
        return toFancyString(linkedMapOf(
                "Source" to source,
                "Playhead" to playhead,
                "Duration" to duration,
                "Is Complete" to isComplete))
    }

    companion object
    {
        // Multiplies a ratio such as 0.5 to make it user friendly such as 50%
        private const val PERCENT_MULTIPLIER = 100

        // With the default duration of 0, the duration stays unknown and percentWatched returns
        // -1.
        @JvmStatic @JvmOverloads fun create(source: VideoSource, playhead: Int = 0, duration: Int = 0): VideoStatus
        {
            val status = VideoStatus()
            status.source = source
            status.playhead = playhead
            status.duration = duration
            return status
        }
    }
}
