package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.abs

/**
 * The way a finger moved across the screen.
 */
@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class ScrollDirection
{
    companion object
    {
        const val UP = 0
        const val DOWN = 1
        const val LEFT = 2
        const val RIGHT = 3

        /**
         * Takes the touch-down position less the current one on each axis, so a positive deltaX is
         * a move to the left. The larger axis decides; a tie counts as vertical.
         */
        @ScrollDirection
        fun getDirectionFromDeltas(deltaX: Float, deltaY: Float): Int
        {
            return when
            {
                // Example: deltaX = 30 and deltaY = -10 give LEFT. deltaX = deltaY = 5 gives UP.
                // Both zero give DOWN.
                abs(deltaX) > abs(deltaY) -> if (deltaX > 0) LEFT else RIGHT
                else -> if (deltaY > 0) UP else DOWN
            }
        }

        // UP, DOWN and any value outside the four give false.
        fun isHorizontal(@ScrollDirection direction: Int): Boolean = direction == LEFT || direction == RIGHT
    }
}
