package com.syrino.android.extensions

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.abs
import kotlin.text.repeat

fun Double.isApproxZero() = abs(this) < 0.0001

fun Double.toString(decimalPlaces: Int = 2): String {
    // Trailing zeros are dropped: 2.5 prints as "2.5", not "2.50".
    DecimalFormat("#." + "#".repeat(decimalPlaces)).apply {
        // HALF_UP rounds to nearest, so 1.231 with two places gives "1.23", and -1.239 gives "-1.24".
        roundingMode = RoundingMode.HALF_UP
        return format(this@toString).toString()
    }
}
