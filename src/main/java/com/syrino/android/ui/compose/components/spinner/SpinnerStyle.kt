package com.syrino.android.ui.compose.components.spinner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

/**
 * The color of a spinner, from the theme; its track is the same color, faint.
 */
enum class SpinnerStyle {
    DEFAULT;

    @Composable
    fun color(): Color = when (this) {
        // Takes the theme's icon colour, the same as tag icons in TagStyle.Default.
        DEFAULT -> MNTheme.colors.icon
    }
}
