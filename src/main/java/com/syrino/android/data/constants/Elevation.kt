package com.syrino.android.data.constants

import androidx.annotation.DimenRes
import com.syrino.android.R
import kotlin.annotation.AnnotationRetention

/**
 * Defines the "elevation" - z-index - of a given view.
 *
 * This annotation class also encapsulates elevation concerns into one high-level category instead of using dp values
 * directly.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Elevation
{
    companion object
    {
        // Each level maps to one dimen resource, so changing a dimen shifts every view at that
        // level.
        @DimenRes
        const val NO_ELEVATION = R.dimen.elevation_0

        @DimenRes
        const val LOW_ELEVATION = R.dimen.elevation_2

        @DimenRes
        const val MEDIUM_ELEVATION = R.dimen.elevation_4

        @DimenRes
        const val HIGH_ELEVATION = R.dimen.elevation_8

        @DimenRes
        const val VERY_HIGH_ELEVATION = R.dimen.elevation_12
    }
}
