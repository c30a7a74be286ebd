@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package compose.tooltip

import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.MutatePriority

/**
 * Shows a tooltip while a mouse pointer hovers over its anchor: entering shows [state], leaving
 * dismisses it.
 */
class TooltipHoverMachine(val state: BasicTooltipState) {
    companion object {
        /** Suspends while the tooltip shows, as [BasicTooltipState.show] does. */
        suspend fun enterHover(owner: TooltipHoverMachine) {
            // UserInput priority lets this show interrupt a show of lower priority. The call
            // suspends while the tooltip is showing.
            owner.state.show(MutatePriority.UserInput)
        }

        suspend fun exitHover(owner: TooltipHoverMachine) {
            // Leaving the anchor dismisses the tooltip whether or not it is currently shown.
            owner.state.dismiss()
        }
    }
}
