/*
 * Refreshes the fragment's live spaces whenever a GlobalLiveSpacesEvent arrives and ignores every
 * other event.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

internal class GlobalFeedLiveSpacesHandler(
    private val fragment: GlobalFeedFragment,
) {
    suspend fun handle(event: Event) {
        if (event is GlobalLiveSpacesEvent) {
            fragment.refreshLiveSpaces()
        }
    }
}
