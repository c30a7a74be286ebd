/*
 * Runs event collection from a new TableOfContentsSubscriber each time the fragment reaches
 * STARTED, and cancels it when the fragment stops.
 */
package app.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.course.screens.TableOfContentsFragment

class TableOfContentsLifecycleCollector(
    private val fragment: TableOfContentsFragment
) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { TableOfContentsSubscriber(fragment).collectEvents() }
    }
}
