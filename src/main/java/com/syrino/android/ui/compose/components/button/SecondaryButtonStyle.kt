/*
 * Secondary button style with a secondary fill background and primary text color, both read from
 * MNTheme.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

import com.syrino.android.app.theme.MNTheme

@Immutable
open class SecondaryButtonStyle(override val size: ButtonSize) : ButtonStyle {
    @Composable
    override fun computeBackgroundColor() = MNTheme.colors.fillSecondary

    /**
     * Content uses the general primary text color rather than a fill-specific "on" color.
     */
    @Composable
    override fun computeContentColor() = MNTheme.colors.textPrimary
}
