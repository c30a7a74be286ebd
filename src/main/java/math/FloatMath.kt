package math

import kotlin.math.roundToInt

/**
 * Rounding of float values to whole numbers (halves round up).
 */
object FloatMath {
    /**
     * Halves round up: 2.5 gives 3, -2.5 gives -2; NaN throws.
     */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
