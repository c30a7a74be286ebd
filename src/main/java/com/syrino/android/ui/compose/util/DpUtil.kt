/*
 * Converts pixels to Dp by dividing by density: 300 px at density 2.0 gives 150 dp.
 */
package com.syrino.android.ui.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Float.toDp(): Dp = Dp(this / LocalDensity.current.density)

fun Int.toDp(density: Float): Dp = Dp(this / density)
