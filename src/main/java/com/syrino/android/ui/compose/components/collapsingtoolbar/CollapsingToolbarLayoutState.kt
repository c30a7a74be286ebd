package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

/**
 * The state of a layout of a collapsing toolbar over a body: the toolbar's own state, and how far
 * the toolbar and body are moved up ([offsetY], 0 or less) when the toolbar scrolls away whole.
 */
@Stable
class CollapsingToolbarLayoutState(
    initialToolbarState: CollapsingToolbarState,
) {
    val toolbarState: CollapsingToolbarState = initialToolbarState

    /**
     * Starts at 0, not moved; ScrollStrategy.create hands this state only to the EnterAlways
     * connections.
     */
    val offsetYState: MutableState<Int> = mutableStateOf(0)

    val offsetY: Int
        get() = offsetYState.value
}
