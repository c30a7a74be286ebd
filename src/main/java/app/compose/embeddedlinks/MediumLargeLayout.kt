package app.compose.embeddedlinks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope

/**
 * Shared layout for medium and large sizes: content on top, footer below.
 *
 * @param content The optional size-specific content slot.
 * @param footer The shared footer slot.
 */
fun MediumLargeLayout(
    sizes: EmbeddedLinkSizes,
    scope: EmbeddedLinkScope,
    content: (@Composable EmbeddedLinkScope.() -> Unit)?,
    footer: @Composable EmbeddedLinkScope.() -> Unit,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.Companion.width(sizes.width),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start,
    ) {
        // A null content slot draws nothing, so the footer sits directly at the top of the column.
        content?.invoke(scope)
        // Padding wraps only the footer, letting content span the full width set by sizes.width.
        Column(
            modifier = Modifier.Companion.padding(sizes.padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start,
        ) {
            // Footer runs in the same scope object as content, so both read identical state.
            footer(scope)
        }
    }
}
