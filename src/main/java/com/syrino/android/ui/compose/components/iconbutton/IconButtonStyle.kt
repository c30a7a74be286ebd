/*
 * Maps an icon button's style and interaction state to theme colors. In each branch pressed is
 * checked before hovered, so a button that is both gets the pressed fill. Default has no fill at
 * rest, while Secondary and OnImage keep one. The icon color depends only on the style.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

/**
 * Colors of an icon button: its fill at rest, when hovered and when pressed, and its icon.
 */
enum class IconButtonStyle {
    Default,
    Secondary,
    OnImage;

    @Composable
    fun backgroundColor(isHovered: Boolean, isPressed: Boolean): Color = when (this) {
        // Example: isHovered true and isPressed true gives fillSelected, not fillHover.
        Default -> when {
            isPressed -> MNTheme.colors.fillSelected
            isHovered -> MNTheme.colors.fillHover
            else -> Color.Transparent
        }
        Secondary -> when {
            isPressed -> MNTheme.colors.fillSecondarySelected
            isHovered -> MNTheme.colors.fillSecondaryHover
            else -> MNTheme.colors.fillSecondary
        }
        OnImage -> when {
            isPressed -> MNTheme.colors.fillOnImageSelected
            isHovered -> MNTheme.colors.fillOnImageHover
            else -> MNTheme.colors.fillOnImage
        }
    }

    @Composable
    fun iconColor(): Color = when (this) {
        // Default and Secondary share the icon color; only OnImage differs.
        Default, Secondary -> MNTheme.colors.icon
        OnImage -> MNTheme.colors.iconOnImage
    }
}
