/*
 * Int codes for tooltip color schemes. The values are spread out (10, 20, 103, 106), so any new
 * code must pick a number not already used.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class ToolTipStyle
{
    companion object
    {
        const val DEFAULT = 10
        const val GREEN = 20
        const val G3_BOX_G5_TEXT = 103
        const val G6_BOX_WHITE_TEXT = 106
    }
}
