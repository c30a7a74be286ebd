/*
 * Two badge styles, filled or bordered, as IntDef codes 100 and 200, so neither style uses the
 * code zero.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    BadgeStyle.FILLED,
    BadgeStyle.BORDER
)
annotation class BadgeStyle
{
    companion object
    {
        const val FILLED = 100
        const val BORDER = 200
    }
}
