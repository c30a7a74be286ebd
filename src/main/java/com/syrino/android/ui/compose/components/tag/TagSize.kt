/*
 * Describes each tag size by its spinner size, whether it supports an avatar, its avatar size, its
 * content padding and its label style. The corner radius falls back to the theme's small radius
 * unless a size overrides it. Everything except the plain fields is composable, because it reads
 * the theme.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerSize

/**
 * Tag sizes; a tag shows the model's icons only at a size that supports an avatar.
 */
sealed interface TagSize {
    val spinnerSize: SpinnerSize
    val supportsAvatar: Boolean
    /**
     * Nullable, so a size may declare no avatar size at all.
     */
    val avatarSize: Dp?

    @Composable
    fun cornerRadius(): Dp = MNTheme.radii.small

    @Composable
    fun contentPadding(): PaddingValues

    @Composable
    fun labelStyle(): MNTextStyle

    /**
     * Large: a 20dp avatar, a small spinner and spacing100 padding on every side, with bold large
     * labels.
     */
    object Large : TagSize {
        override val spinnerSize = SpinnerSize.SMALL
        override val supportsAvatar = true
        override val avatarSize: Dp? = 20.dp

        @Composable
        override fun contentPadding() = PaddingValues(
            horizontal = MNTheme.spaces.spacing100,
            vertical = MNTheme.spaces.spacing100,
        )

        @Composable
        override fun labelStyle() = MNTheme.newTypography.labelLargeBold
    }
}
