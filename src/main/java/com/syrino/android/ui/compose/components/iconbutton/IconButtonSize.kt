package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of an icon button: the round touch area and the icon inside it.
 */
enum class IconButtonSize(val buttonSize: Dp, val iconSize: Dp) {
    /**
     * Tiny leaves (24 − 16) / 2 = 4dp around the icon.
     */
    Tiny(24.dp, 16.dp),
    Small(32.dp, 20.dp),
}
