package com.syrino.android.features.feed.screens

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The post detail screen's view model: hands the screen, one by one, the view actions it is asked
 * to carry out (PostDetailStartedCollector.kt handles them).
 */
class PostDetailViewModel : ViewModel() {
    /**
     * No replay and no buffer. An action emitted while nobody collects is dropped, and with a
     * collector emit waits until it takes the action.
     */
    private val viewActions = MutableSharedFlow<PostDetailViewAction>()

    /** Runs [handle] for each view action while the caller's coroutine is active. */
    suspend fun onViewAction(handle: suspend (PostDetailViewAction) -> Unit) {
        // collect does not return on its own. Collection ends only when the caller's coroutine is
        // cancelled.
        viewActions.collect { handle(it) }
    }
}
