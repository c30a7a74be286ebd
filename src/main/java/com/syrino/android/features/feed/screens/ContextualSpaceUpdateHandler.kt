/*
 * On a space update for the primary space context, shows or hides the avatar bar. The visibility
 * flag is read from the fragment's context, not from the event's space, and other events are
 * ignored.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent

internal class ContextualSpaceUpdateHandler(
    private val fragment: ContextualFeedFragment,
) {
    suspend fun handle(event: Event) {
        if (event is SpaceUpdatedEvent) {
            if (event.space.id == fragment.primarySpaceContext.id) {
                fragment.avatarBarComponent.model.toggleVisible(
                    fragment.primarySpaceContext.memberListFeature.isEnabled
                )
            }
        }
    }
}
