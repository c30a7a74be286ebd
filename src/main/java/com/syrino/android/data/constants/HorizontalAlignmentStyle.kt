package com.syrino.android.data.constants

import android.view.Gravity
import androidx.annotation.IntDef
import com.syrino.android.app.component.HorizontalAlignment
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * The legacy integer alignment: 0 = left, 1 = center, 2 = right, the numbers that
 * HorizontalAlignment.toLegacyHorizontalAlignment gives.
 */
@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class HorizontalAlignmentStyle
{
    companion object
    {
        // These must stay 0, 1, 2 to match what HorizontalAlignment.toLegacyHorizontalAlignment
        // gives.
        const val LEFT = 0
        const val CENTER = 1
        const val RIGHT = 2

        // Unknown values fall back to Gravity.START, the same as LEFT.
        fun mapStyleToGravity(@HorizontalAlignmentStyle alignment: Int): Int
        {
            // START and END follow layout direction, so in right-to-left layouts RIGHT lands on
            // the left edge.
            return when(alignment)
            {
                LEFT -> Gravity.START
                CENTER -> Gravity.CENTER_HORIZONTAL
                RIGHT -> Gravity.END
                else -> Gravity.START
            }
        }

        // Unknown values fall back to LEFT.
        fun mapStyleToAlignment(@HorizontalAlignmentStyle alignment: Int): HorizontalAlignment
        {
            // LEFT is handled by the else branch together with unknown values.
            return when(alignment)
            {
                CENTER -> HorizontalAlignment.CENTER
                RIGHT -> HorizontalAlignment.RIGHT
                else -> HorizontalAlignment.LEFT
            }
        }
    }
}
