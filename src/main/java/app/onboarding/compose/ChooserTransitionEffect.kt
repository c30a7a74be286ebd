/*
 * Runs as a suspend effect body and calls `onFinished` only if the transition's current state is
 * Chooser when it runs; otherwise it does nothing.
 */
package app.onboarding.compose

import androidx.compose.animation.core.Transition

import kotlinx.coroutines.CoroutineScope

class ChooserTransitionEffect(
    private val transition: Transition<ChooserState>,
    private val onFinished: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (transition.currentState == ChooserState.Chooser) onFinished()
    }
}
