package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** The theme's primary text colour, as [MNTheme.textPrimaryColor] gives it. */
@Composable
@ReadOnlyComposable
fun MNTheme.textPrimaryColor(): Color = colors.textPrimary

/** The theme's secondary text colour, as [MNTheme.textSecondaryColor] gives it. */
@Composable
@ReadOnlyComposable
fun MNTheme.textSecondaryColor(): Color = colors.textSecondary
