/*
 * Draws an indeterminate circular progress indicator with round stroke ends, colored by the style
 * over a 15%-alpha track of that same color, at the fixed size the size holds.
 */
package com.syrino.android.ui.compose.components.spinner

import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap

@Composable
fun SpinnerComponent(
    size: SpinnerSize,
    modifier: Modifier = Modifier,
    style: SpinnerStyle = SpinnerStyle.DEFAULT,
) {
    val spinnerColor = style.color()
    // requiredSize enforces the exact size even when the parent's constraints are tighter or
    // looser.
    CircularProgressIndicator(
        color = spinnerColor,
        backgroundColor = style.color().copy(alpha = 0.15f),
        strokeCap = StrokeCap.Round,
        modifier = modifier.requiredSize(size = size.size),
    )
}
