/*
 * Acts as a suspending event handler bound to one card component; events of any type other than
 * UserUpdatedEvent are ignored without effect.
 */
package app.events.list

import com.syrino.android.app.events.Event
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.user.api.UserUpdatedEvent

// Refreshes the card whenever the current user is updated
class EventListCardUpdateCollector(
    val component: EventListCardComponent,
) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        if (event is UserUpdatedEvent) {
            component.model.markDirty()
        }
    }
}
