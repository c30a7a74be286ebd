/*
 * Re-runs the event subscription each time the fragment reaches STARTED and cancels it when the
 * fragment falls below that state.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ContextualFeedLifecycleStarter(
    private val fragment: ContextualFeedFragment,
) {
    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ContextualFeedEventSubscriber(fragment).run { subscribe() }
        }
    }
}
