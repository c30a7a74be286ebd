package dragdrop

import androidx.compose.ui.draganddrop.DragAndDropEvent

/**
 * Asks the target node's handler whether a drag-and-drop session should start for [event]; with
 * no handler set, none starts.
 */
internal class DragTargetCallback(
    private val node: DragAndDropTargetNode,
    private val mode: Int
) : (DragAndDropEvent) -> Boolean {
    /**
     * Reads node.handler at each call, so a handler set after construction still applies; mode is
     * never read.
     */
    override fun invoke(event: DragAndDropEvent): Boolean = node.handler?.invoke(event) ?: false
}
