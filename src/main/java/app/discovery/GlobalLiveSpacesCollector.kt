/*
 * A suspending event handler that passes only GlobalLiveSpacesEvent on to the DiscoveryFragment
 * and ignores every other Event type.
 */
package app.discovery

import com.syrino.android.app.events.Event
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

// Notifies the fragment when a GlobalLiveSpacesEvent arrives
class GlobalLiveSpacesCollector(
    private val fragment: DiscoveryFragment
) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        if (event is GlobalLiveSpacesEvent) {
            fragment.onGlobalLiveSpacesEvent()
        }
    }
}
