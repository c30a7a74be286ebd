/*
 * Caution button style that fills with the theme's caution color and draws content in the matching
 * on-caution text color.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

import com.syrino.android.app.theme.MNTheme

/**
 * Open, so subclasses can override either color.
 */
@Immutable
open class CautionButtonStyle(override val size: ButtonSize) : ButtonStyle {
    @Composable
    override fun computeBackgroundColor() = MNTheme.colors.fillCaution

    @Composable
    override fun computeContentColor() = MNTheme.colors.textOnCaution
}
