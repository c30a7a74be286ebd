// DragAndDropSourceNode is internal to compose foundation.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package dragdrop

import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pairs a DragAndDropSourceNode with a DragAndDropModifierNode so a pointer-input block can start
 * the source node's drag handler. Each invocation builds a new DragSourceScope from the pointer
 * scope and both nodes, then suspends until dragAndDropSourceHandler returns.
 */
internal class DragSourceAction(
    private val sourceNode: DragAndDropSourceNode,
    private val modifierNode: DragAndDropModifierNode
) {
    suspend operator fun invoke(pointerInputScope: PointerInputScope) {
        sourceNode.dragAndDropSourceHandler.invoke(
            DragSourceScope(
                pointerInputScope,
                modifierNode,
                sourceNode
            )
        )
    }
}
