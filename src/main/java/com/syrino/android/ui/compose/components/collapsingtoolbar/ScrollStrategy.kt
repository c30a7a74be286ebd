package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * How the toolbar answers the body's scrolling.
 */
enum class ScrollStrategy {
    /** Collapses on scroll up, then moves away; comes back on any scroll down. */
    EnterAlways,

    /** As EnterAlways, over a body that gets the whole height. */
    EnterAlwaysCollapsed,

    /** Collapses on scroll up and stays collapsed; expands once the body is back at its top. */
    ExitUntilCollapsed;

    fun create(
        offsetY: MutableState<Int>,
        toolbarState: CollapsingToolbarState,
        flingBehavior: FlingBehavior,
    ): NestedScrollConnection = when (this) {
        // Both EnterAlways kinds share one connection, and only they are given offsetY.
        EnterAlways, EnterAlwaysCollapsed -> EnterAlwaysNestedScrollConnection(offsetY, toolbarState, flingBehavior)
        // Gets no offsetY, so it only changes the toolbar's height and never moves the layout.
        ExitUntilCollapsed -> ExitUntilCollapsedNestedScrollConnection(toolbarState, flingBehavior)
    }
}
