/*
 * Two int codes for a title's corner shape; the annotation is kept only in source, so nothing of
 * it exists at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class TitleCornerStyle
{
    companion object
    {
        const val SQUARE_TOP = 0
        const val ROUNDED_TOP = 1
    }
}
