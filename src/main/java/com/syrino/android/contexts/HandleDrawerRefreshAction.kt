/*
 * Refreshes the navigation drawer only when space features are reorganized; network updates and
 * every other event type leave it untouched.
 */
package com.syrino.android.contexts

import com.syrino.android.app.events.Event
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.network.events.NetworkUpdatedEvent

fun MainActivity.handleDrawerRefreshAction(
    event: Event
) {
    if (event is NetworkUpdatedEvent) {
        // no drawer refresh for network updates
    } else if (event is OwnableSpaceFeaturesReorganizedEvent) {
        refreshDrawer()
    }
}
