/*
 * Calls the owner's callback, cast to a suspend function of DragAndDropSourceScope, with the given
 * scope.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package dragdrop

import androidx.compose.foundation.draganddrop.DragAndDropSourceScope

class DragSourceScopeAction(private val owner: DragSourceHost) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: DragAndDropSourceScope) = (owner.callback as suspend (DragAndDropSourceScope) -> Unit)(scope)
}
