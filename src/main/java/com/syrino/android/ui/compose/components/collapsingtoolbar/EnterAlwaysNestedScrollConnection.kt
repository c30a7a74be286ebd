/*
 * Lets the toolbar come back as soon as the user drags down, from anywhere in the list. Before the
 * child list scrolls, vertical drags are split between the toolbar state and the shared offsetY,
 * and the consumed amount is returned. On drag up, the toolbar state sees the delta first. On drag
 * down, the offset moves first. Flings only reach the toolbar state when they point downwards.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * offsetY is shared state read on every pre-scroll, so it must stay in step with what
 * offsetTracker writes.
 */
class EnterAlwaysNestedScrollConnection(
    private val offsetY: MutableState<Int>,
    private val toolbarState: CollapsingToolbarState,
    private val flingBehavior: FlingBehavior
) : NestedScrollConnection {

    /**
     * Every offset change is routed through this tracker rather than by writing offsetY directly.
     */
    private val offsetTracker = OffsetTracker(offsetY)

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val scrolledY = available.y
        val maxOffset = toolbarState.height
        val currentOffset = offsetY.value
        val currentConsumed = currentOffset.toFloat()
        var remainingFromChild = 0f
        // A zero delta takes the else branch and passes zero to both the tracker and the toolbar
        // state.
        val consumedY = if (scrolledY < 0) {
            /**
             * Consume drag up
             * 1. Collapse the toolbar
             * 2. Move the offset with what is left, bounded by the toolbar height
             */
            remainingFromChild = toolbarState.dispatchRawDelta(scrolledY)
            // The clamp is -height minus the current offset. With height 100 and offset -30, the
            // bound is -70, so at most -70 more goes to the tracker.
            val notconsumedFromMe = (scrolledY - remainingFromChild).coerceAtLeast(-maxOffset - currentConsumed)
            offsetTracker.update(notconsumedFromMe)
            notconsumedFromMe + remainingFromChild
        } else {
            /**
             * Consume drag down
             * 1. Move the offset back towards zero
             * 2. Expand the toolbar with what is left
             */
            val notConsumedFromMe = scrolledY.coerceAtMost(-currentConsumed)
            offsetTracker.update(notConsumedFromMe)
            remainingFromChild = toolbarState.dispatchRawDelta(scrolledY - notConsumedFromMe)
            remainingFromChild + notConsumedFromMe
        }
        return Offset(x = 0f, y = consumedY)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val toBeConsumed = available.y
        // if drag down
        val consumed = if (toBeConsumed > 0) {
            toolbarState.fling(flingBehavior, toBeConsumed)
        } else {
            toBeConsumed
        }
        return Velocity(0f, toBeConsumed - consumed)
    }
}
