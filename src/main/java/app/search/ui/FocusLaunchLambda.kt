package app.search.ui

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// Waits in the given scope for the first focus interaction and answers it with a matching unfocus.
internal class FocusLaunchLambda(
    private val scope: CoroutineScope,
    private val interactionSource: MutableInteractionSource,
) {
    /**
     * Returns at once; the wait runs in scope and is cancelled with it.
     */
    operator fun invoke() {
        scope.launch {
            // Suspends until a Focus arrives; the cast cannot fail because first only returns an
            // element matching the predicate. Unfocus keeps that Focus so observers can pair them.
            interactionSource.interactions.first { it is FocusInteraction.Focus }
              .let { it as FocusInteraction.Focus }
              .let { FocusInteraction.Unfocus(focus = it) }
              .let { interactionSource.emit(it) }
        }
    }
}
