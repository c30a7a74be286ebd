/*
 * Runs as a suspend effect body that sets the shared MutableState to Chooser, which makes its
 * readers recompose.
 */
package app.onboarding.compose

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SetChooserStateLambda(
    private val state: MutableState<ChooserState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = ChooserState.Chooser
    }
}
