package collapsingtoolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

/**
 * Keeps the layer from drawing outside of its bounds.
 */
val clipToBoundsModifier: @Composable Modifier.() -> Modifier = {
    clipToBounds()
}
