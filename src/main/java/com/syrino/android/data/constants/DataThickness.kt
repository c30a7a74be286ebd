package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

/**
 * Defines the "thickness" of a widget or view.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DataThickness
{
    // Values are lowercase strings, so comparisons must use the same case.
    companion object
    {
        const val FULL = "full"
        const val THIN = "thin"
        const val TINY = "tiny"
    }
}
