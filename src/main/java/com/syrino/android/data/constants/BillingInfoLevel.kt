/*
 * Three ascending levels of billing information, from none to full, as IntDef codes 0 to 2.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    BillingInfoLevel.NONE,
    BillingInfoLevel.PARTIAL,
    BillingInfoLevel.FULL,
)
annotation class BillingInfoLevel
{
    companion object
    {
        const val NONE = 0
        const val PARTIAL = 1
        const val FULL = 2

        // Gives a debug label by matching the literal values; anything outside 0 to 2, such as -1,
        // reads Invalid.
        fun toDebugString(@BillingInfoLevel level: Int): String
        {
            return when (level)
            {
                0 -> "None"
                1 -> "Partial"
                2 -> "Full"
                else -> "Invalid"
            }
        }
    }
}
