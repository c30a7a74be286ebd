package app.members.handlers

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.members.screens.SpaceMembersFragment

class LiveSpacesEventHandler(
    private val fragment: SpaceMembersFragment
) {
    suspend operator fun invoke(event: Event) {
        // Other event types are ignored; a live-space update may change whether the user can go
        // live, so the video icon is refreshed.
        if (event is GlobalLiveSpacesEvent) {
            fragment.updateSecondaryRightIcon()
        }
    }
}
