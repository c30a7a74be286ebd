/*
 * Declares a source-only annotation that limits annotated Int values to the listed animation
 * codes, grouped by range: no animation at 0, fades from 10, fade variants from 15 and a zoom
 * wobble at 20.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(ViewAnimation.NONE, ViewAnimation.FADE_IN, ViewAnimation.FADE_OUT, ViewAnimation.FADE_OUT_HIDDEN, ViewAnimation.FADE_OUT_GONE, ViewAnimation.ZOOM_WOBBLE)
@Retention(AnnotationRetention.SOURCE)
annotation class ViewAnimation
{
    companion object
    {
        //no animation
        const val NONE = 0

        //animations
        const val FADE_IN = 10
        const val FADE_OUT = 11

        //variants
        const val FADE_OUT_HIDDEN = 15
        const val FADE_OUT_GONE = 16
        const val ZOOM_WOBBLE = 20
    }
}
