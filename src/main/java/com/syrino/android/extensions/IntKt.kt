@file:JvmName("IntKt")

package com.syrino.android.extensions

/**
 * Integer division truncates toward zero, for example 7 gives 3 and -7 gives -3.
 */
fun Int.half() = this / 2
fun Int.halfAsFloat() = this / 2f

fun Int?.isEqualAny(vararg values: Int): Boolean
{
    // A null receiver never equals an Int, so it gives false.
    values.forEach { if (this == it) return true }
    return false
}
