/*
 * Callable that hands its owner to TooltipHoverMachine.enterHover.
 */
package compose.tooltip

class TooltipEnterRoutine(val owner: TooltipHoverMachine) {
    suspend operator fun invoke() {
        TooltipHoverMachine.enterHover(owner)
    }
}
