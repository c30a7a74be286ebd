/*
 * Gives each tag style its background, text and icon colours and its spinner style. The colours
 * are read from the theme at composition.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/**
 * The colors of a tag, from the theme.
 */
sealed interface TagStyle {
    val spinnerStyle: SpinnerStyle

    @Composable
    fun backgroundColor(): Color

    @Composable
    fun textColor(): Color

    @Composable
    fun iconColor(): Color

    /**
     * Default: a secondary fill behind primary text and icons in the theme's icon colour. Its
     * spinner style also draws in that icon colour.
     */
    object Default : TagStyle {
        override val spinnerStyle = SpinnerStyle.DEFAULT

        @Composable
        override fun backgroundColor() = MNTheme.colors.fillSecondary

        @Composable
        override fun textColor() = MNTheme.colors.textPrimary

        @Composable
        override fun iconColor() = MNTheme.colors.icon
    }
}
