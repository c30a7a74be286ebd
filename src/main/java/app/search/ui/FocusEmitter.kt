/*
 * Emits one focus interaction into the given interaction source on each suspending invocation.
 */
package app.search.ui

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource

internal class FocusEmitter(
    private val interactionSource: MutableInteractionSource,
) {
    suspend operator fun invoke() {
        interactionSource.emit(FocusInteraction.Focus())
    }
}
