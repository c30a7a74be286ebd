/*
 * Turns a LazyListState into two flows of optional indices by running the caller's functions
 * inside snapshotFlow. Each flow emits again only when the list state values read by its function
 * change the result. The composable helper builds the state once using remember.
 */
package com.syrino.android.features.drawer.components.overlay

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

class ListIndicatorOverlayState(
    val listState: LazyListState,
    computeStartIndex: (LazyListState) -> Int?,
    computeEndIndex: (LazyListState) -> Int?,
) {
    val startIndexToScrollToo: Flow<Int?> = snapshotFlow { computeStartIndex(listState) }
    val endIndexToScrollToo: Flow<Int?> = snapshotFlow { computeEndIndex(listState) }
}

@Composable
fun rememberMoreActivityIndicatorOverlayState(
    computeStartIndex: (LazyListState) -> Int?,
    computeEndIndex: (LazyListState) -> Int?,
    state: LazyListState = LazyListState(),
): ListIndicatorOverlayState {
    // remember has no keys here, so lambdas or a list state passed in later recompositions are
    // ignored.
    return remember {
        ListIndicatorOverlayState(
            listState = state,
            computeStartIndex = computeStartIndex,
            computeEndIndex = computeEndIndex
        )
    }
}
