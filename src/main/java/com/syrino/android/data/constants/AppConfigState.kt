/*
 * Codes for the stages of fetching the app configuration, from UNINITIALIZED through first, normal
 * and retry fetches to READY or FAILURE, with a lookup that labels a code for display.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AppConfigState.UNINITIALIZED,
    AppConfigState.FIRST_FETCH,
    AppConfigState.NORMAL_FETCH,
    AppConfigState.RETRY_FETCH,
    AppConfigState.FAILURE,
    AppConfigState.READY
)
annotation class AppConfigState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val FIRST_FETCH = 1
        const val NORMAL_FETCH = 2
        const val RETRY_FETCH = 3
        const val READY = 100
        const val FAILURE = 200

        // Matches the same literal numbers the constants hold rather than the constants
        // themselves, so a renumbered constant needs this when changed too; 3 gives Retry Fetch
        // State, and a value outside the six, such as 4, gives Unknown State.
        fun getDisplayString(@AppConfigState status: Int): String
        {
            return when (status)
            {
                0 -> "Uninitialized State"
                1 -> "First Fetch State"
                2 -> "Normal Fetch State"
                3 -> "Retry Fetch State"
                100 -> "Ready State"
                200 -> "Failure State"
                else -> "Unknown State"
            }
        }
    }
}
