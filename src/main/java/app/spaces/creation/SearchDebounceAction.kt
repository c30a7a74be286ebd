package app.spaces.creation

import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Applies a changed search text to the pageable model after a short debounce and resets its pages.
suspend fun searchDebounceAction(model: SpaceSelectionModel, sequence: CharSequence) {
    // When the term has not changed, the call returns at once, and the pages are neither waited on
    // nor cleared.
    if (model.pageableModel.searchTerm != sequence.toString()) {
        // If the calling coroutine is cancelled during this wait, for example by newer text, the
        // term is never applied.
        delay(500L)
        model.pageableModel.searchTerm = sequence.toString()
        // The old pages are cleared after the new term is set, so the next load uses the new term.
        model.pageableModel.clear()
    }
}

/**
 * The debounced search as a coroutine block, for callers that launch it.
 */
fun SearchDebounceAction(model: SpaceSelectionModel, sequence: CharSequence): suspend CoroutineScope.() -> Unit =
    { searchDebounceAction(model, sequence) }
