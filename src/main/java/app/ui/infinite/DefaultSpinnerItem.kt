/*
 * Draws a lazy list item holding a centred, top-aligned progress spinner, then runs the caller's
 * lambda in the same item scope.
 */
package app.ui.infinite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.StaticColors

@Composable
fun LazyItemScope.DefaultSpinnerItem(
    content: LazyItemScope.() -> Unit
) {
    Row(
        modifier = Modifier.fillParentMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        CircularProgressIndicator(
            color = StaticColors.grey4,
            backgroundColor = Color.Black.copy(alpha = 0.15f)
        )
    }
    // Invoked once the spinner has been emitted
    content()
}
