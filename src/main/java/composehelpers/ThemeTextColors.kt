package composehelpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** The theme's secondary text colour, read as a property. */
val MNTheme.textSecondaryColor: Color
    /**
     * The getter is read-only composable, so it can only be read during composition.
     */
    @Composable @ReadOnlyComposable get() = colors.textSecondary
