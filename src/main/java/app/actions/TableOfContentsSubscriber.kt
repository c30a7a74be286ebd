package app.actions

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.course.screens.TableOfContentsFragment

/**
 * Feeds the fragment's event bus into its event handler.
 */
class TableOfContentsSubscriber(
    val fragment: TableOfContentsFragment,
) {
    /**
     * This suspends until the collection is cancelled, and every bus event goes through kind 0
     * into handleEvent.
     */
    suspend fun collectEvents() {
        fragment.eventBus.subscribe().collect(
            EventCollector(fragment, 0)
        )
    }
}
