package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Which way a list of comments is paged: BACKWARDS loads what comes before the first loaded item,
 * FORWARD what comes after the last.
 */
@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class PaginationDirection
{
    companion object
    {
        const val BACKWARDS = 0
        const val FORWARD = 1

        // Readable label for logs; never throws.
        fun getLogString(@PaginationDirection direction: Int): String
        {
            // An unexpected int prints as Unknown, so logging never fails on it.
            return when(direction)
            {
                BACKWARDS -> "Backwards"
                FORWARD -> "Forward"
                else -> "Unknown"
            }
        }
    }
}
