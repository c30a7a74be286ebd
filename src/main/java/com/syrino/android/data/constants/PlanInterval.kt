package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes

@StringDef(
    PlanInterval.MONTH,
    PlanInterval.YEAR
)
/**
 * How often a subscription plan bills; values are compared as exact strings.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PlanInterval
{
    companion object
    {
        // Matched exactly, so "Month" or "monthly" gets the empty text.
        const val MONTH = "month"
        const val YEAR = "year"

        /**
         * The short interval text shown after a price, as in "USD/mo". Any other interval, such as
         * a one-time plan, has no text.
         */
        @JvmStatic
        fun getIntervalTextForPriceTile(interval: String): MNString =
            when (interval)
            {
                // For example, a monthly plan's tile shows "USD/mo".
                MONTH -> fromStringRes(R.string.plan_interval_month_short)
                YEAR -> fromStringRes(R.string.plan_interval_year_short)
                else -> MNString.fromString("")
            }
    }
}
