package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of a filled icon button, matching the heights of the simple button sizes of the same
 * name.
 */
enum class FilledIconButtonSize(val buttonSize: Dp, val iconSize: Dp) {
    /**
     * The icon is always half the button, here 12dp in 24dp.
     */
    Tiny(24.dp, 12.dp),
    Small(32.dp, 16.dp),
    Medium(40.dp, 20.dp),
    Large(48.dp, 24.dp),
}
