/*
 * Restricts angle parameters, through the IntDef lint check, to 0, 45 or 90 degrees; with source
 * retention nothing of it remains at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(Angle.DEG_0, Angle.DEG_45, Angle.DEG_90)
annotation class Angle
{
    companion object
    {
        const val DEG_0 = 0
        const val DEG_45 = 45
        const val DEG_90 = 90
    }
}
