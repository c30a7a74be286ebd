/*
 * Supplies the avatar size and label style that SpaceTagComponent reads. textStyle is composable
 * because it reads the theme.
 */
package com.syrino.android.ui.compose.components.spacetag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * The size of a space tag's avatar and its label's text style.
 */
interface SpaceTagStyle {
    val avatarSize: Dp

    @Composable
    fun textStyle(): MNTextStyle
}

/**
 * Medium tag: a 16dp avatar beside a labelMedium name. The class is open, so a subclass can
 * override either value.
 */
@Immutable
open class SpaceTagStyleMedium : SpaceTagStyle {
    override val avatarSize: Dp = 16.dp

    @Composable
    override fun textStyle(): MNTextStyle = MNTheme.newTypography.labelMedium
}
