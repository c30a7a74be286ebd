/*
 * Zero-argument callback for tooltip events. The constructor that built it fixes the mode, and
 * invoke() branches on that mode.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package compose.tooltip

import androidx.compose.foundation.BasicTooltipState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Mode 0 dismisses the tooltip if it is visible; mode 1 launches [TooltipPersistenceAction]
 * and reports the event as handled.
 */
class TooltipVisibilityAction : () -> Any? {
    val mode: Int
    val scope: CoroutineScope
    val tooltipState: BasicTooltipState

    constructor(state: BasicTooltipState, scope: CoroutineScope) {
        mode = 0
        tooltipState = state
        this.scope = scope
    }

    /**
     * Takes the same parameter types as the first constructor in swapped order, so passing the
     * scope first selects mode 1.
     */
    constructor(scope: CoroutineScope, tooltipState: BasicTooltipState) {
        mode = 1
        this.scope = scope
        this.tooltipState = tooltipState
    }

    override fun invoke(): Any? {
        // Every mode other than 0 takes the launch branch, not only mode 1.
        return when (mode) {
            0 -> {
                val state = tooltipState
                if (state.isVisible) {
                    // Dismissal is launched in scope rather than run inline, and invoke returns
                    // Unit whether or not the tooltip was visible.
                    scope.launch { state.dismiss() }
                }
                Unit
            }
            else -> {
                scope.launch { TooltipPersistenceAction(tooltipState)() }
                true
            }
        }
    }
}
