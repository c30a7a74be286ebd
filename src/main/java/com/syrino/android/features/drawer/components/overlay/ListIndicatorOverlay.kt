/*
 * Shows a top and a bottom indicator over a full-size area. Each one slides in from its own edge
 * while the matching index flow in ListIndicatorOverlayState holds a non-null value. The current
 * index is passed to the caller's content lambda.
 */
package com.syrino.android.features.drawer.components.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ListIndicatorOverlay(
    state: ListIndicatorOverlayState,
    modifier: Modifier = Modifier,
    startContent: @Composable (Int) -> Unit = {},
    endContent: @Composable (Int) -> Unit = {}
) {
    // The initial value of null keeps the top indicator hidden until the snapshot flow first
    // emits.
    val startIndexToScrollToo by state.startIndexToScrollToo.collectAsState(null)
    val endIndexToScrollToo by state.endIndexToScrollToo.collectAsState(null)

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(
            visible = startIndexToScrollToo != null,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it }
        ) {
            startIndexToScrollToo?.let { startContent(it) }
        }

        // This weighted spacer takes up the leftover height, which pushes the end indicator to the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))

        AnimatedVisibility(
            visible = endIndexToScrollToo != null,
            enter = slideInVertically { it },
            exit = slideOutVertically { it }
        ) {
            endIndexToScrollToo?.let { endContent(it) }
        }
    }
}
