package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * The color of a card's title text: the theme's primary text color.
 */
@Composable
fun titleTextColor(theme: MNTheme): Color = theme.colors.textPrimary
