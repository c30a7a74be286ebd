package com.syrino.android.app.time

/** Use this class to track main time divisions */
@Retention(AnnotationRetention.SOURCE)
annotation class UnitTime {
    /**
     * Base units in milliseconds. DAY = 86,400,000.
     */
    companion object {
        const val MILLISECOND = 1L
        const val SECOND = 1000L
        const val MINUTE = SECOND * 60
        const val HOUR = MINUTE * 60
        const val DAY = HOUR * 24
        const val WEEK = DAY * 7
        // 30.42 days
        const val MONTH = DAY * 3042 / 100
        /**
         * Fixed 365 days, so leap years are not counted.
         */
        const val YEAR = DAY * 365
    }
}
