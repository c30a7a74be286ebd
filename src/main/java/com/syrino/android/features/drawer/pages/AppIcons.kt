package com.syrino.android.features.drawer.pages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Vector icons of the drawer header.
 */
object AppIcons
{
    /** Opens the network switcher. */
    val Expand: ImageVector
        get() = Icons.Filled.KeyboardArrowDown
}
