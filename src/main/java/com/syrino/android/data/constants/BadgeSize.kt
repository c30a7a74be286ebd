/*
 * Five badge sizes ordered 0 to 4 from MICRO to LARGE, with a helper that steps one size up.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import timber.log.Timber

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    BadgeSize.MICRO,
    BadgeSize.TINY,
    BadgeSize.SMALL,
    BadgeSize.MEDIUM,
    BadgeSize.LARGE
)
annotation class BadgeSize
{
    companion object
    {
        const val MICRO = 0
        const val TINY = 1
        const val SMALL = 2
        const val MEDIUM = 3
        const val LARGE = 4

        // Moves one step up the scale and stops at LARGE, so LARGE maps to itself; a value outside
        // 0 to 4, such as 7, is logged through Timber at debug level and becomes MEDIUM instead of
        // throwing.
        fun getNextSizeUp(@BadgeSize badgeSize: Int): Int
        {
            return when (badgeSize)
            {
                MICRO -> TINY
                TINY -> SMALL
                SMALL -> MEDIUM
                MEDIUM -> LARGE
                LARGE -> LARGE
                else ->
                {
                    Timber.d("Tried to convert badge size: $badgeSize to the next size up, but it's invalid!")
                    MEDIUM
                }
            }
        }
    }
}
