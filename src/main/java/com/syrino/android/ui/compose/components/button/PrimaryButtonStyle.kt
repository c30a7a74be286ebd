/*
 * Primary button style that takes both colors from the current theme's button pair, with the size
 * passed through unchanged.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

import com.syrino.android.app.theme.MNTheme

/**
 * Colors are read from MNTheme on each call, not stored in the instance.
 */
@Immutable
open class PrimaryButtonStyle(override val size: ButtonSize) : ButtonStyle {
    @Composable
    override fun computeBackgroundColor() = MNTheme.colors.theme.buttonColor

    @Composable
    override fun computeContentColor() = MNTheme.colors.theme.onButtonColor
}
