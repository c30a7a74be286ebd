package com.syrino.android.models.constants

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Annotation class used when passing a value a progress value. Use the companion object constants when possible,
 * otherwise use a raw integer. This helps define raw values and keeps the progress format consistent.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Progress {
    companion object {
        const val NONE = 0
        const val COMPLETE = 100
        const val UNINITIALIZED = -1

        /**
         * Integer percentage, truncated toward zero: step 1 of 3 gives 33. A totalSteps of 0
         * yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
         */
        fun computeFromFraction(step: Int, totalSteps: Int): Int = ((step.toFloat() / totalSteps) * 100).toInt()
    }
}
