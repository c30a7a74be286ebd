package dragdrop

import androidx.compose.foundation.draganddrop.DragAndDropSourceScope

/**
 * Lets a host's extension handler run inside a drag source scope.
 */
class DragSourceScopeAction(private val owner: DragSourceHost) {
    suspend operator fun invoke(scope: DragAndDropSourceScope) = with(owner) { scope.dragAndDropSourceHandler() }
}
