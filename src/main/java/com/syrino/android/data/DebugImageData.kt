package com.syrino.android.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Object for providing a default supplemental image for demo modes and placeholders
 */

@StabilityInferred(parameters = 1)
object DebugImageData
{

    // The size argument is ignored, and the result is always an empty string.
    fun getPlaceholderImage(size: Int = 1000): String = ""
}
