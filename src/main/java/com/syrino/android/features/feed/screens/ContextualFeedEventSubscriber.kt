/*
 * Collects events from the fragment's event bus in the receiver scope and passes each one to a new
 * ContextualSpaceUpdateHandler.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.extensions.eventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ContextualFeedEventSubscriber(
    private val fragment: ContextualFeedFragment,
) {
    suspend fun CoroutineScope.subscribe() {
        fragment.eventBus.subscribe()
            .onEach(ContextualSpaceUpdateHandler(fragment)::handle)
            .launchIn(this)
    }
}
