package app.members.handlers

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.members.screens.SpaceMembersFragment

class LiveSpacesEventHandler(
    private val fragment: SpaceMembersFragment
) {
    suspend operator fun invoke(event: Event) {
        // Other event types are ignored, so only live-space updates trigger a refresh.
        if (event is GlobalLiveSpacesEvent) {
            fragment.refreshLiveSpaces()
        }
    }
}
