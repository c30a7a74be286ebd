/*
 * Session state codes checked by IntDef: 0 to 2 for the uninitialized and refresh states, 10 and
 * 11 when a network or a user is required, 100 for ready and 999 for error.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * App Session States
 */

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AppSessionState.UNINITIALIZED,
    AppSessionState.REFRESH_REQUIRED,
    AppSessionState.REFRESH_CONFIG_REQUIRED,
    AppSessionState.NETWORK_REQUIRED,
    AppSessionState.USER_REQUIRED,
    AppSessionState.READY,
    AppSessionState.ERROR
)
annotation class AppSessionState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val REFRESH_REQUIRED = 1
        const val REFRESH_CONFIG_REQUIRED = 2
        const val NETWORK_REQUIRED = 10
        const val USER_REQUIRED = 11
        const val READY = 100
        const val ERROR = 999

        // Labels each state by matching literal numbers rather than the constants, so renumbering
        // a constant means editing this when as well; 2 reads Refresh App Config Required State,
        // and an unlisted value such as 12 gives Unknown State.
        fun getDisplayString(@AppSessionState status: Int): String
        {
            return when (status)
            {
                0 -> "Uninitialized State"
                1 -> "Refresh Required State"
                2 -> "Refresh App Config Required State"
                10 -> "Network Required State"
                11 -> "User Required State"
                100 -> "Ready State"
                999 -> "Error State"
                else -> "Unknown State"
            }
        }
    }
}
