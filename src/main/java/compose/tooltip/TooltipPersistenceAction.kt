@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package compose.tooltip

import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.MutatePriority

/**
 * Shows the tooltip of [state] after a long press, when invoked from a coroutine.
 */
class TooltipPersistenceAction(val state: BasicTooltipState) {
    suspend operator fun invoke() {
        // This suspends for as long as the tooltip stays shown, so the caller's coroutine waits.
        state.show(MutatePriority.UserInput)
    }
}
