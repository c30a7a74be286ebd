/*
 * Returns a brush for a shimmer effect. When enabled, it is a three-stop gradient whose end point
 * moves diagonally from the origin to (1000, 1000) over 1.5 seconds, then jumps back and starts
 * again. When disabled, it is a fully transparent brush. This lets callers apply the result
 * without branching.
 */
@file:JvmName("ShimmerKt")

package com.syrino.android.ui.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors

// A shimmer gradient overlay
@Composable
fun shimmerBrush(showShimmer: Boolean = true): Brush {
  return if (showShimmer) {
    // The outer stops match and the middle stop differs, so a band of the middle color sweeps
    // across. Dark mode uses grey3 and grey4; light mode uses grey6 and grey7.
    val selectedColors = if (MNTheme.colors.isDarkMode) {
      listOf(StaticColors.grey3, StaticColors.grey4, StaticColors.grey3)
    } else {
      listOf(StaticColors.grey6, StaticColors.grey7, StaticColors.grey6)
    }

    // The transition exists only while showShimmer is true, so turning the shimmer off and on
    // again restarts the animation from zero.
    val transition = rememberInfiniteTransition(label = "Shimmer transition")
    val translateAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500),
            repeatMode = RepeatMode.Restart
        ), label = "Shimmer Effect"
    )
    // Reading translateAnimation here makes the caller recompose on every animation frame and get
    // a new brush. At the start of each cycle the end point equals the start point, so the
    // gradient spans no distance.
    Brush.linearGradient(
        colors = selectedColors,
        start = Offset.Zero,
        end = Offset(x = translateAnimation, y = translateAnimation)
    )
  }
  else {
    // Both stops are transparent, so this brush draws nothing.
    Brush.linearGradient(
        colors = listOf(Color.Transparent, Color.Transparent),
        start = Offset.Zero,
        end = Offset.Zero
    )
  }
}
