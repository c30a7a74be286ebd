/*
 * String plan codes checked by StringDef: free, the recurring month, year and month_year plans,
 * one_time, and EMPTY.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.extensions.isEqualAny
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
        BundlePlanType.FREE,
        BundlePlanType.MONTH,
        BundlePlanType.YEAR,
        BundlePlanType.MONTH_YEAR,
        BundlePlanType.ONE_TIME,
        BundlePlanType.EMPTY
)
annotation class BundlePlanType
{
    companion object
    {
        const val EMPTY = ""
        const val FREE = "free"
        const val MONTH = "month"
        const val YEAR = "year"
        const val MONTH_YEAR = "month_year"
        const val ONE_TIME = "one_time"

        // True only for the three recurring codes MONTH, YEAR and MONTH_YEAR; FREE, ONE_TIME and
        // EMPTY are not intervals, so one_time gives false.
        fun isInterval(planType: String): Boolean
        {
            return planType.isEqualAny(
                    MONTH,
                    YEAR,
                    MONTH_YEAR
            )
        }
    }
}
