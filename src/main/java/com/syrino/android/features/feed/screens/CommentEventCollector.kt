/*
 * Collects the fragment's event bus stream into a collector built for the comment component, the
 * fragment and the adapter.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.detail.comments.components.CommentComponent
import collectors.EventFlowCollector

class CommentEventCollector(
    private val component: CommentComponent,
    private val handler: CommentAdapter,
    private val fragment: PostDetailFragment
) {
    suspend fun run() {
        // Suspends until the subscribed flow ends, passing each event to an `EventFlowCollector`
        // with selector 2.
        fragment.eventBus.subscribe().collect(EventFlowCollector(component, fragment, 2, handler))
    }
}
