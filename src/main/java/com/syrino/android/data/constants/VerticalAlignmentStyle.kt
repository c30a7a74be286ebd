/*
 * Three vertical positions coded 0 to 2, with converters to a RelativeLayout rule, a Gravity flag
 * and a 0-to-1 bias. The Gravity and bias converters treat unknown codes like TOP, while the
 * RelativeLayout one treats them like CENTER.
 */
package com.syrino.android.data.constants

import android.view.Gravity
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class VerticalAlignmentStyle
{
    companion object
    {
        const val TOP = 0
        const val CENTER = 1
        const val BOTTOM = 2

        // TOP and BOTTOM both yield CENTER_HORIZONTAL, so this rule alone does not tell them
        // apart.
        fun mapStyleToRelativeLayout(@VerticalAlignmentStyle gravity: Int): Int
        {
            return when(gravity)
            {
                TOP -> RelativeLayout.CENTER_HORIZONTAL
                CENTER -> RelativeLayout.CENTER_IN_PARENT
                BOTTOM -> RelativeLayout.CENTER_HORIZONTAL
                else -> RelativeLayout.CENTER_IN_PARENT
            }
        }

        fun mapStyleToGravity(@VerticalAlignmentStyle gravity: Int): Int
        {
            return when(gravity)
            {
                TOP -> Gravity.TOP
                CENTER -> Gravity.CENTER_VERTICAL
                BOTTOM -> Gravity.BOTTOM
                else -> Gravity.TOP
            }
        }

        // For example, CENTER (1) maps to 0.5, halfway between TOP's 0 and BOTTOM's 1.
        fun mapStyleToBias(@VerticalAlignmentStyle gravity: Int): Float
        {
            return when(gravity)
            {
                TOP -> 0f
                CENTER -> 0.5f
                BOTTOM -> 1f
                else -> 0f
            }
        }
    }
}
