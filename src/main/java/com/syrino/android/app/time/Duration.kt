/*
 * Holds millisecond constants as Long values, each built from smaller ones, plus two converters
 * from whole seconds. As const values they are inlined at compile time, and the annotation is kept
 * only in source.
 */
package com.syrino.android.app.time

/** Use this class to track time constants */
@Retention(AnnotationRetention.SOURCE)
annotation class Duration {
    companion object {
        const val MILLI_50 = 50L
        const val MILLI_100 = 100L
        const val MILLI_200 = 200L
        const val MILLI_300 = 300L
        const val MILLI_500 = 500L
        const val MILLI_800 = 800L
        const val SECOND_1 = MILLI_500 * 2
        const val SECOND_1_5 = MILLI_500 * 3
        const val SECOND_2 = SECOND_1 * 2
        const val SECOND_2_5 = SECOND_2 + MILLI_500
        const val SECOND_3 = SECOND_1 * 3
        const val SECOND_4 = SECOND_1 * 4
        const val SECOND_5 = SECOND_1 * 5
        /**
         * Six seconds plus one: 6000 + 1000 = 7000 ms.
         */
        const val SECOND_7 = SECOND_1 * 6 + SECOND_1
        const val SECOND_10 = SECOND_1 * 10
        const val SECOND_30 = SECOND_10 * 3
        const val SECOND_45 = SECOND_1 * 45
        /**
         * Larger units build on this: 30000 * 2 = 60000 ms, so HOUR_1 is 1800000 * 2 = 3600000 ms.
         */
        const val MINUTE_1 = SECOND_30 * 2
        const val SECOND_90 = MINUTE_1 + SECOND_30
        const val MINUTE_2 = MINUTE_1 * 2
        const val MINUTE_5 = MINUTE_1 * 5
        const val MINUTE_30 = MINUTE_1 * 30
        const val MINUTE_45 = MINUTE_1 * 45
        const val MINUTE_90 = MINUTE_30 * 3
        const val HOUR_1 = MINUTE_30 * 2
        const val HOUR_12 = HOUR_1 * 12
        const val HOUR_22 = HOUR_1 * 22
        const val HOUR_36 = HOUR_1 * 36
        const val DAY_1 = HOUR_1 * 24
        const val DAY_6 = DAY_1 * 6
        const val DAY_8 = DAY_1 * 8
        const val DAY_25 = DAY_1 * 25
        const val DAY_45 = DAY_1 * 45
        const val DAY_60 = DAY_1 * 60
        const val WEEK_1 = DAY_1 * 7
        /**
         * 86400000 * 365 = 31536000000 ms, beyond the Int range, so these constants need to be
         * Long.
         */
        const val YEAR_1 = DAY_1 * 365
        const val ZERO = 0L

        /**
         * Multiplying by a Long widens the Int, so 90 becomes 90000 without Int overflow.
         */
        fun secondsToMilliseconds(seconds: Int): Long = seconds * UnitTime.SECOND
        /**
         * Dividing by a Double keeps the fraction: 5400 seconds gives 1.5.
         */
        fun secondsToHours(seconds: Int): Double = seconds / 3600.0
    }
}
