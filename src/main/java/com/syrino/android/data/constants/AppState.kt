/*
 * Top-level app lifecycle codes checked by IntDef and spaced by phase: the boot stages take 1 to
 * 3, onboarding 10, pre-normal 20 and normal 100, with ERROR at 888 kept separate from FAILED at
 * 999.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * App States
 */

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AppState.UNINITIALIZED,
    AppState.PRE_BOOT,
    AppState.BOOT,
    AppState.ADVANCED_BOOT,
    AppState.ONBOARDING,
    AppState.PRE_NORMAL,
    AppState.NORMAL,
    AppState.ERROR,
    AppState.FAILED
)
annotation class AppState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val PRE_BOOT = 1
        const val BOOT = 2
        const val ADVANCED_BOOT = 3
        const val ONBOARDING = 10
        const val PRE_NORMAL = 20
        const val NORMAL = 100
        const val ERROR = 888
        const val FAILED = 999

        // Builds a display label by matching literal numbers that mirror the constants, so a
        // changed constant needs this when changed with it; 3 gives Advanced Boot State, 888 Error
        // State, and any unlisted value, such as 50, gives Unknown State.
        fun getDisplayString(@AppState status: Int): String
        {
            return when (status)
            {
                0 -> "Uninitialized State"
                1 -> "Pre-Boot State"
                2 -> "Boot State"
                3 -> "Advanced Boot State"
                10 -> "Onboarding State"
                20 -> "Pre-Normal State"
                100 -> "Normal State"
                888 -> "Error State"
                999 -> "Failure State"
                else -> "Unknown State"
            }
        }
    }
}
