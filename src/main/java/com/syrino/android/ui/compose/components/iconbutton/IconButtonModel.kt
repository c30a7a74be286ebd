package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes

import com.syrino.android.app.models.strings.MNString

/**
 * An icon button: its icon, what it says to screen readers, its size and colors, and its action.
 */
data class IconButtonModel(
    @DrawableRes val iconRes: Int,
    val contentDescription: MNString,
    val size: IconButtonSize,
    val style: IconButtonStyle,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
)
