// DragAndDropSourceNode is internal to compose foundation.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package dragdrop

import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.foundation.draganddrop.DragAndDropSourceScope
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.toSize

/**
 * The scope a drag source's handler runs in: the pointer scope of the source, and a transfer
 * started from it drags [modifierNode] with the source node's drag decoration at the source's size.
 */
internal class DragSourceScope(
    private val pointerInputScope: PointerInputScope,
    private val modifierNode: DragAndDropModifierNode,
    private val sourceNode: DragAndDropSourceNode
) : DragAndDropSourceScope, PointerInputScope by pointerInputScope {
    override fun startTransfer(transferData: DragAndDropTransferData) {
        // The size is read from the pointer scope when the transfer starts, so a source resized
        // since then drags at its current size; toSize turns the integer pixel size into a float
        // Size.
        modifierNode.drag(transferData, pointerInputScope.size.toSize(), sourceNode.drawDragDecoration)
    }
}
