package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Size variants for buttons, each controlling the minimum height, internal padding,
 * corner radius, spinner size, and text style.
 */
sealed interface ButtonSize {
    /** The minimum height the button must have. */
    val minimumHeight: Dp
    /** The internal padding between the button's edge and its content. */
    val padding: Dp
    /** The radius of the button's rounded corners. */
    val cornerRadius: Dp
    /** The size of the loading spinner. */
    val spinnerSize: Dp

    /** Extra-small button: 24dp high, 8dp padding, 16dp spinner. */
    object Tiny : ButtonSize {
        /**
         * Tiny and Small differ only in height and padding; both use the 16dp spinner and 4dp
         * corners.
         */
        override val minimumHeight = 24.dp
        override val padding = 8.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize = 16.dp
    }

    /** Small button: 32dp high, 12dp padding, 16dp spinner. */
    object Small : ButtonSize {
        override val minimumHeight = 32.dp
        override val padding = 12.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize = 16.dp
    }

    /** Medium button: 40dp high, 16dp padding, 16dp spinner. */
    object Medium : ButtonSize {
        override val minimumHeight = 40.dp
        override val padding = 16.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize = 16.dp
    }

    /** Large button: 48dp high, 16dp padding, 24dp spinner. */
    object Large : ButtonSize {
        /**
         * Large is the only size with a bigger spinner.
         */
        override val minimumHeight = 48.dp
        override val padding = 16.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize = 24.dp
    }

    /** The text style used for button labels at this size. */
    val textStyle: MNTextStyle
        /**
         * Each branch also matches the SimpleButtonSize object of the same name, so both size
         * types share one label style; Tiny and Small share labelSmallBold.
         */
        @Composable
        get() = when (this) {
            is Tiny, SimpleButtonSize.Tiny -> MNTheme.newTypography.labelSmallBold
            is Small, SimpleButtonSize.Small -> MNTheme.newTypography.labelSmallBold
            is Medium, SimpleButtonSize.Medium -> MNTheme.newTypography.labelMediumBold
            is Large, SimpleButtonSize.Large -> MNTheme.newTypography.labelLargeBold
        }
}
