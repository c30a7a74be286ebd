package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.MutableState

/**
 * Adds float deltas to a whole-pixel offset, keeping the fractions until they make a pixel.
 */
internal class OffsetTracker(
    private val offset: MutableState<Int>,
) {
    private var fraction = 0f

    fun update(delta: Float) {
        // −0.4 applied three times moves the offset by 0, 0 and then −1, leaving −0.2.
        val total = delta + fraction
        val whole = total.toInt()
        fraction = total - whole
        offset.value += whole
    }
}
