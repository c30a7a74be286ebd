/*
 * Named alpha fractions from fully opaque 1f down to 0f; each name spells out the percentage, so
 * SEVENTY is .70f and TWENTY_FIVE is .25f.
 */
package com.syrino.android.data.constants

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object AlphaConstants
{
    const val ONE_HUNDRED = 1f
    const val NINETY_NINE = .99f
    const val EIGHTY = .80f
    const val SEVENTY = .70f
    const val SIXTY = .60f
    const val FIFTY = .50f
    const val FORTY = .40f
    const val THIRTY = .30f
    const val TWENTY_FIVE = .25f
    const val TEN = .10f
    const val ZERO = .00f
}
