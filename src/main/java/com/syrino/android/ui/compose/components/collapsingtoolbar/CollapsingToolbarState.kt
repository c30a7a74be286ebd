package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * The height of a collapsing toolbar between its collapsed [minHeight] and expanded [maxHeight]
 * (both set by the toolbar's measure pass). Scroll deltas grow or shrink [height]; what a delta
 * can't use because the toolbar is fully open or closed is handed back.
 */
@Stable
class CollapsingToolbarState(
    initialHeight: Int = Int.MAX_VALUE,
) : ScrollableState {
    /**
     * Starts at Int.MAX_VALUE, so the first maxHeight set clamps it down and the toolbar starts
     * expanded.
     */
    var height: Int by mutableIntStateOf(initialHeight)
        internal set

    var minHeight: Int = 0
        set(value) {
            field = value
            // Each bound clamps height when set, so height is never left outside a bound that has
            // just been set.
            if (height < value) height = value
        }

    var maxHeight: Int = Int.MAX_VALUE
        set(value) {
            field = value
            if (height > value) height = value
        }

    /** 0 when collapsed, 1 when expanded. */
    val progress: Float
        get() = if (minHeight == maxHeight) 0f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    val isExpanded: Boolean
        get() = height >= maxHeight

    // The part of the deltas below one pixel, kept until it adds up to a whole pixel.
    internal var pendingFraction = 0f

    private val scrollableState = ScrollableState { delta ->
        val consumed = if (delta < 0) {
            // Collapses no further than minHeight: with height 120 and minHeight 100, a delta of
            // −30 is cut to −20.
            delta.coerceAtLeast((minHeight - height).toFloat())
        } else {
            delta.coerceAtMost((maxHeight - height).toFloat())
        }
        // Fractions carry over: two deltas of 0.6 add 0 and then 1 to height, leaving 0.2 pending.
        val total = consumed + pendingFraction
        val whole = total.toInt()
        height += whole
        pendingFraction = total - whole
        // Returns the clamped delta, fraction included, so the caller sees the whole of it as
        // used.
        consumed
    }

    override val isScrollInProgress: Boolean
        get() = scrollableState.isScrollInProgress

    override fun dispatchRawDelta(delta: Float): Float = scrollableState.dispatchRawDelta(delta)

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit,
    ) = scrollableState.scroll(scrollPriority, block)

    /**
     * Flings the toolbar with [velocity] and returns the velocity left when it stops.
     */
    suspend fun fling(flingBehavior: FlingBehavior, velocity: Float): Float {
        var left = velocity
        scroll {
            with(flingBehavior) {
                // performFling returns the velocity the toolbar could not use, such as once it is
                // fully open or closed.
                left = performFling(velocity)
            }
        }
        return left
    }
}
