/*
 * Refreshes the fragment's live spaces on a GlobalLiveSpacesEvent and ignores every other event
 * type.
 */
package app.events2

import com.syrino.android.app.events.Event
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

suspend fun EventsFragment.handleLiveSpacesEvent(event: Event) {
    if (event is GlobalLiveSpacesEvent) {
        refreshLiveSpaces()
    }
}
