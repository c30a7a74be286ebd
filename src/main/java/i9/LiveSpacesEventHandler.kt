/*
 * Routes live-space and notification events to MainFragment: gallery refreshes, global live-space
 * events and picture-in-picture mode updates recompute the global live gallery's visibility, and
 * notification updates refresh the tabs with the event's forceUpdateView flag.
 */
package i9

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePipModeUpdatedEvent
import com.syrino.android.features.notifications.api.NotificationUpdateEvent

/**
 * Handles [Event] instances related to live spaces
 * and notification updates in [MainFragment]
 */
class LiveSpacesEventHandler(private val fragment: MainFragment) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        // Any other event type falls into the empty else branch and is ignored.
        when (event) {
            is GlobalLiveSpacesRefreshedEvent -> {
                fragment.updateGlobalLiveGalleryVisibility()
                // Only a refresh also marks the gallery model dirty, after visibility has been
                // recomputed.
                fragment.globalLiveGalleryComponent.model.markDirty()
            }
            is GlobalLiveSpacesEvent, is LiveSpacePipModeUpdatedEvent -> fragment.updateGlobalLiveGalleryVisibility()
            is NotificationUpdateEvent -> fragment.refreshTabs(event.forceUpdateView)
            else -> {}
        }
    }
}
