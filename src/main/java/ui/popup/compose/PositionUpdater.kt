/*
 * Layout callback that puts measured geometry into the dropdown's position state and then asks the
 * state to recompute placement. Mode 0 takes layout coordinates and records the parent's bounds in
 * window space. Any other mode takes the popup content's size.
 */
package ui.popup.compose

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import numeric.FloatMath

class PositionUpdater(
    private val state: DropdownPopupPositionState,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(coordinates: Any?) {
        when (mode) {
            0 -> {
                // Throws if the coordinates have no parent layout.
                val parentCoordinates = (coordinates as LayoutCoordinates).parentLayoutCoordinates!!
                val positionInWindow = parentCoordinates.positionInWindow()
                // FloatMath converts each axis of the window offset to an integer, and the result
                // is paired with the parent's size.
                state.parentBounds.value = IntRect(
                    IntOffset(
                        FloatMath.roundToInt(positionInWindow.x),
                        FloatMath.roundToInt(positionInWindow.y)
                    ), parentCoordinates.size
                )
                state.updatePosition()
            }
            else -> {
                state.popupContentSize.value = coordinates as IntSize
                state.updatePosition()
            }
        }
    }
}
