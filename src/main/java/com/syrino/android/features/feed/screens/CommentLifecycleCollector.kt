/*
 * Ties comment event collection to the comment component's lifecycle by starting a
 * `CommentEventCollector` inside `repeatOnLifecycle`.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.detail.comments.components.CommentComponent

class CommentLifecycleCollector(
    private val component: CommentComponent,
    private val fragment: PostDetailFragment,
    private val handler: CommentAdapter
) {
    suspend fun run() {
        // Each time the component reaches STARTED, a new collector starts. It is cancelled when
        // the component drops below STARTED.
        component.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CommentEventCollector(
                component,
                handler,
                fragment
            )
                .run()
        }
    }
}
