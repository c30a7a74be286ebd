/*
 * Carries the icon, description, size, click callback and enabled flag for one filled button.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

/**
 * Equality includes the onClick lambda, compared by reference.
 */
data class FilledIconButtonModel(
    @DrawableRes val iconRes: Int,
    val contentDescription: MNString,
    val size: FilledIconButtonSize,
    val onClick: () -> Unit,
    val isEnabled: Boolean = true
)
