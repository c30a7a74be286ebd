@file:JvmName("IntKt")

package com.syrino.android.extensions

import android.content.res.Resources

/**
 * Integer division truncates toward zero, for example 7 gives 3 and -7 gives -3.
 */
fun Int.half() = this / 2
fun Int.halfAsFloat() = this / 2f

/**
 * This many dp in pixels, at the device's screen density: 8.dp is 16f at density 2.
 */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun Int?.isEqualAny(vararg values: Int): Boolean
{
    // A null receiver never equals an Int, so it gives false.
    values.forEach { if (this == it) return true }
    return false
}
