/*
 * Returns a composable lambda, not composed UI: calling SmallLayout only captures its arguments,
 * and the caller must invoke the result inside composition. The result is a top-aligned row
 * holding an optional fixed-width media box followed by a padded footer column. Both slots are
 * invoked with the same scope.
 */
package app.compose.embeddedlinks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope

/**
 * Small size layout: a row with the optional leading media slot followed by the footer column.
 *
 * @param leading The optional leading media slot.
 * @param footer The shared footer slot.
 */
fun SmallLayout(
    sizes: EmbeddedLinkSizes,
    scope: EmbeddedLinkScope,
    leading: (@Composable EmbeddedLinkScope.() -> Unit)?,
    footer: @Composable EmbeddedLinkScope.() -> Unit,
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.Companion,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.Top,
    ) {
        // When leading is null, no media box is emitted, so the footer column starts at the row's
        // leading edge.
        if (leading != null) {
            Row(
                modifier = Modifier.Companion.width(sizes.mediaWidth),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Companion.Top,
            ) {
                leading(scope)
            }
        }
        // The media box is measured first at sizes.mediaWidth, so fillMaxWidth fills only the
        // width left over in the row.
        Column(
            modifier = Modifier.Companion.fillMaxWidth().padding(sizes.padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start,
        ) {
            footer(scope)
        }
    }
}
