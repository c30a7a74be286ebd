/*
 * Compose modifier node that delegates to a DragAndDropModifierNode while attached. That delegate
 * is built from target and a DragTargetCallback referencing this node, and it is removed again on
 * detach.
 */
package dragdrop

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.node.DelegatingNode

internal class DragAndDropTargetNode : DelegatingNode() {
    var handler: ((DragAndDropEvent) -> Boolean)? = null
    /**
     * Must be assigned before onAttach reads it, otherwise lateinit access throws.
     */
    lateinit var target: DragAndDropTarget
    private var modifierNode: DragAndDropModifierNode? = null

    override fun onAttach() {
        modifierNode = delegate(
            DragAndDropModifierNode(
                DragTargetCallback(this, 26),
                target
            )
        )
    }

    override fun onDetach() {
        // Throws if onDetach arrives without a prior onAttach, since modifierNode would still be
        // null.
        undelegate(modifierNode!!)
    }
}
