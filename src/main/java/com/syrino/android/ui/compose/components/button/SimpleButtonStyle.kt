/*
 * Gives the simple button its colors. The interface narrows ButtonStyle's size to
 * SimpleButtonSize, so code holding one of these styles can read icon size and gap. Each of the
 * five data classes pairs a size with two colors. The colors are looked up in MNTheme on each
 * composable call rather than kept as fields, so the size is the only stored state.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

/**
 * A button style for [SimpleButtonComponent]: its size also gives the icon size and gap.
 */
interface SimpleButtonStyle : ButtonStyle {
    /**
     * Covariant override, so a ButtonStyle whose size is some other ButtonSize cannot be used as a
     * SimpleButtonStyle.
     */
    override val size: SimpleButtonSize
}

/**
 * Equality compares only size, so two primary styles of the same size are equal.
 */
@Immutable
data class SimplePrimaryButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeBackgroundColor() = MNTheme.colors.theme.buttonColor

    @Composable
    override fun computeContentColor() = MNTheme.colors.theme.onButtonColor
}

@Immutable
data class SimpleSecondaryButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeBackgroundColor() = MNTheme.colors.fillSecondary

    @Composable
    override fun computeContentColor() = MNTheme.colors.textPrimary
}

/**
 * No fill: only the label, in the link color.
 */
@Immutable
data class SimpleTertiaryButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    /**
     * A transparent background leaves whatever is behind the button visible; only the label color
     * marks it.
     */
    @Composable
    override fun computeBackgroundColor() = Color.Transparent

    @Composable
    override fun computeContentColor() = MNTheme.colors.textLink
}

@Immutable
data class SimpleWarningButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeBackgroundColor() = MNTheme.colors.fillWarning

    @Composable
    override fun computeContentColor() = MNTheme.colors.textOnWarning
}

@Immutable
data class SimpleCautionButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeBackgroundColor() = MNTheme.colors.fillCaution

    @Composable
    override fun computeContentColor() = MNTheme.colors.textOnCaution
}
