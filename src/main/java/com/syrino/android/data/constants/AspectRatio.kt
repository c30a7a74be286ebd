/*
 * Common width:height ratios, each with a derived quotient and a label.
 */
package com.syrino.android.data.constants

enum class AspectRatio(val widthUnit: Float, val heightUnit: Float)
{
    SQUARE(1f, 1f),
    TRADITIONAL(4f, 3f),
    HD(16f, 9f),
    ULTRA_WIDE(21f, 9f);


    val ratio = widthUnit / heightUnit
    /**
     * Float fields print with decimals, so HD gives 16.0:9.0.
     */
    val ratioString = "$widthUnit:$heightUnit"

    companion object
    {
        private const val PORTRAIT_MAX_RATIO = 1f

        // Below 1 means taller than wide; SQUARE's 1.0 is not portrait.
        fun isPortrait(ratio: Float) = ratio < PORTRAIT_MAX_RATIO
    }
}
