/*
 * Three Compose states hold the anchor bounds, the measured popup size and the computed offset,
 * and all are null until known. updatePosition must be called after either input changes: it does
 * nothing while either is null and otherwise overwrites the offset.
 */
package ui.popup.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Position state of a dropdown popup: the anchor's window bounds and the popup's measured size
 * come in as they are laid out, and [updatePosition] places the popup with [positionProvider]
 * once both are known. The content stays hidden until it has a position.
 */
class DropdownPopupPositionState(
    private val positionProvider: PopupPositionProvider,
    private val windowSize: IntSize,
    private val layoutDirection: LayoutDirection,
) {
    val parentBounds = mutableStateOf<IntRect?>(null)
    val popupContentSize = mutableStateOf<IntSize?>(null)
    val position = mutableStateOf<IntOffset?>(null)
    /**
     * Because this state is derived, its readers are notified only when the position turns from
     * null to set, not on every new offset.
     */
    val contentVisible: State<Boolean> = derivedStateOf { position.value != null }

    fun updatePosition() {
        val anchorBounds = parentBounds.value ?: return
        val size = popupContentSize.value ?: return
        position.value = positionProvider.calculatePosition(anchorBounds, windowSize, layoutDirection, size)
    }
}
