/*
 * Helpers for Compose lazy lists: one checks whether the first item is at the top, and two
 * composables compare the first visible item and its offset with the values last seen to report
 * whether the latest scroll went down or up.
 */
package com.syrino.android.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

val LazyListState.isFirstItemVisible: Boolean
    get() = firstVisibleItemIndex == 0

@Composable
fun LazyListState.wasLastScrollDown(): Boolean {
    // Remembered across recompositions, starting from the position at first composition.
    val scrollPosition = remember { mutableIntStateOf(firstVisibleItemIndex) }
    val scrollOffset = remember { mutableIntStateOf(firstVisibleItemScrollOffset) }
    val scrollDown by remember {
        derivedStateOf {
            // compare the current position with the last one seen
            val isScrollingDown = if (firstVisibleItemIndex != scrollPosition.intValue) {
                firstVisibleItemIndex > scrollPosition.intValue
            } else {
                firstVisibleItemScrollOffset > scrollOffset.intValue
            }

            scrollPosition.intValue = firstVisibleItemIndex
            scrollOffset.intValue = firstVisibleItemScrollOffset

            isScrollingDown
        }
    }

    return scrollDown
}

@Composable
fun LazyListState.wasLastScrollUp(): Boolean {
    val scrollPosition = remember { mutableIntStateOf(firstVisibleItemIndex) }
    val scrollOffset = remember { mutableIntStateOf(firstVisibleItemScrollOffset) }
    val scrollUp by remember {
        derivedStateOf {
            // compare the current position with the last one seen
            val isScrollingUp = if (firstVisibleItemIndex != scrollPosition.intValue) {
                firstVisibleItemIndex < scrollPosition.intValue
            } else {
                firstVisibleItemScrollOffset < scrollOffset.intValue
            }

            scrollPosition.intValue = firstVisibleItemIndex
            scrollOffset.intValue = firstVisibleItemScrollOffset

            isScrollingUp
        }
    }

    return scrollUp
}
