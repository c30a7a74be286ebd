/*
 * Converts a Dp to pixels using the composition's current screen density.
 */
package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Dp.toPx() = with(LocalDensity.current) {
    // Labelled receiver selects the Dp; with density 2.5, 4.dp becomes 10f.
    this@toPx.toPx()
}
