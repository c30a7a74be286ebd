/*
 * Int codes for top, center and bottom, using the same numbers as VerticalAlignmentStyle, which
 * also maps them to layout values.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class VerticalAlignment
{
    companion object
    {
        const val TOP = 0
        const val CENTER = 1
        const val BOTTOM = 2
    }

}
