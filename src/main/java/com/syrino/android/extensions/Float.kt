/*
 * Float helpers for range and equality checks that tolerate rounding within 0.0001.
 */
package com.syrino.android.extensions

import kotlin.math.abs

@JvmOverloads
fun Float.between(
    low: Float,
    high: Float,
    lowInclusive: Boolean = true,
    highInclusive: Boolean = true,
): Boolean = when {
    // Swapped bounds are reordered, so 5f.between(10f, 0f) is true.
    low > high -> {
        between(high, low, lowInclusive, highInclusive)
    }
    else -> {
        // An exclusive bound becomes a strict check, rejecting values within 0.0001 of it:
        // 1.00005f.between(1f, 2f, lowInclusive = false) is false.
        higherThan(low, !lowInclusive) && lowerThan(high, !highInclusive)
    }
}

@JvmOverloads
fun Float.higherThan(
    number: Float,
    strict: Boolean = false,
) = this >= number && (!strict || !isApproxEqual(number))

@JvmOverloads
fun Float.lowerThan(
    number: Float,
    strict: Boolean = false,
) = this <= number && (!strict || !isApproxEqual(number))

fun Float.isApproxEqual(number: Float) = abs(this - number) < 0.0001f

fun Float.isApproxOne() = isApproxEqual(1f)

fun Float.isApproxZero() = isApproxEqual(0f)

fun Float.half(): Float = this / 2f
