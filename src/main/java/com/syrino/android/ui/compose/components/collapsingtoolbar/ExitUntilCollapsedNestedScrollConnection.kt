/*
 * Collapses the toolbar on upward drags before the list scrolls, and expands it only with downward
 * motion the list leaves over. Drags and flings are split by direction across the pre and post
 * callbacks, and all handled motion goes to the shared toolbar state.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class ExitUntilCollapsedNestedScrollConnection(
    private val toolbarState: CollapsingToolbarState,
    private val flingBehavior: FlingBehavior
) : NestedScrollConnection {
    /**
     * After the child has scrolled, only leftover downward motion reaches the toolbar state. The
     * value from dispatchRawDelta is reported as consumed as it stands.
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val dragDown = available.y > 0
        if (!dragDown) { // We are only interested in the drag down event here.
            return Offset.Zero
        }
        val remainingFromChild = toolbarState.dispatchRawDelta(available.y)
        return Offset(x = 0f, y = remainingFromChild)
    }

    /**
     * A downward fling only gets here after the child has taken its share. The value fling returns
     * is subtracted from the incoming velocity.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val velocityY = available.y
        val dragDown = velocityY > 0
        var remaining = velocityY
        if (dragDown) {
            remaining = toolbarState.fling(flingBehavior, velocityY)
        }
        return Velocity(0f, velocityY - remaining)
    }

    /**
     * Upward drags go to the toolbar state before the child sees them. Downward and zero drags
     * return zero and fall through to onPostScroll.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val dragUp = available.y < 0
        if (!dragUp) { // We are only interested in the drag up event here.
            return Offset.Zero
        }
        val remainingFromChild = toolbarState.dispatchRawDelta(available.y)
        return Offset(x = 0f, y = remainingFromChild)
    }

    /**
     * Upward flings are handed to the toolbar first. Other flings return zero here and may reach
     * onPostFling.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        val velocityY = available.y
        val dragUp = velocityY < 0
        var remaining = velocityY
        if (dragUp) {
            remaining = toolbarState.fling(flingBehavior, velocityY)
        }
        return Velocity(0f, velocityY - remaining)
    }
}
