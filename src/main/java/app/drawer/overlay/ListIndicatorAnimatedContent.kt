/*
 * Holds a content lambda and an indicator state. Its operator invoke, an extension on
 * AnimatedVisibilityScope, lets an instance be called as animated content that lays out a fixed
 * gap and then the caller's content for the current indicator value.
 */
package app.drawer.overlay

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Animated list indicator body: a 16dp spacer above the content for the current value. */
class ListIndicatorAnimatedContent(
    val content: @Composable (Int) -> Unit,
    val indicatorState: State<Int>

) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // Reading indicatorState.value during composition subscribes this body to the state,
            // so each change recomposes it with the new value.
            content(indicatorState.value)
        }
    }
}
