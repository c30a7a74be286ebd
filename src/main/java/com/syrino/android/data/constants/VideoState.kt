/*
 * Int codes for video playback states, grouped by range: 0 to initialize, the tens for play
 * control, 20 for ended, and 100 and 900 for errors and failures.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class VideoState
{
    companion object
    {
        const val INITIALIZE = 0
        const val PLAY = 10
        const val PLAYING = 11
        const val PAUSED = 12
        const val STOP = 13
        const val ENDED = 20

        const val FAILED = 900

        const val ERROR = 100
    }
}
