package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colors and size of a button; the colors are read from the theme, so they are composable.
 */
interface ButtonStyle {
    /**
     * SimpleButtonStyle narrows this to SimpleButtonSize.
     */
    val size: ButtonSize

    @Composable
    fun computeBackgroundColor(): Color

    @Composable
    fun computeContentColor(): Color
}
