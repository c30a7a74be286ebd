/*
 * Defines the four simple button sizes as singleton objects of a sealed interface, so a `when`
 * over SimpleButtonSize needs no else branch. Each object fills the ButtonSize measures (minimum
 * height, padding, corner radius, spinner size) and adds an icon size and an icon-to-label gap.
 * Minimum height grows by 8 dp per step from 24 to 48 dp, while the corner radius stays 4 dp in
 * all four.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sizes of a simple button: the measures of the [ButtonSize] of the same name plus the size of
 * its icons and their gap to the label.
 */
sealed interface SimpleButtonSize : ButtonSize {
    /**
     * The icon sizes (12, 16, 20, 24 dp) are the same as the icon sizes of the filled icon button
     * sizes of the same names.
     */
    val iconSize: Dp
    val iconToTextPadding: Dp

    object Tiny : SimpleButtonSize {
        override val minimumHeight = 24.dp
        override val padding = 8.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize = 16.dp
        override val iconSize = 12.dp
        override val iconToTextPadding = 4.dp
    }

    object Small : SimpleButtonSize {
        override val minimumHeight = 32.dp
        override val padding = 12.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize = 16.dp
        override val iconSize = 16.dp
        override val iconToTextPadding = 4.dp
    }

    object Medium : SimpleButtonSize {
        override val minimumHeight = 40.dp
        override val padding = 16.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize = 16.dp
        override val iconSize = 20.dp
        override val iconToTextPadding = 8.dp
    }

    object Large : SimpleButtonSize {
        override val minimumHeight = 48.dp
        override val padding = 16.dp
        override val cornerRadius: Dp = 4.dp
        /**
         * Large is the only size whose spinner is 24 dp instead of 16 dp.
         */
        override val spinnerSize = 24.dp
        override val iconSize = 24.dp
        override val iconToTextPadding = 8.dp
    }
}
