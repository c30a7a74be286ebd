/*
 * Callable that hands its owner to TooltipHoverMachine.exitHover.
 */
package compose.tooltip

class TooltipExitRoutine(val owner: TooltipHoverMachine) {
    suspend operator fun invoke() {
        TooltipHoverMachine.exitHover(owner)
    }
}
