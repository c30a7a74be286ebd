/*
 * Turns live-space presence events into RecyclerView adapter notifications for the participants
 * list. invoke drops non-presence events, reads the space's current search term, and picks a
 * notification for each event subtype. While a search term is set, only a search-term change
 * redraws the list. If the fragment has no adapter, nothing is notified.
 */
package app.live.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.LiveSpacePresenceEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemRemovedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemsAddedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceSearchTermUpdatedEvent
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment

class LiveSpaceParticipantsUpdater(
    private val fragment: LiveSpaceParticipantsFragment
) {
    suspend operator fun invoke(event: Event) {
        if(event !is LiveSpacePresenceEvent) return
        // Item-level changes are only applied while no search term filters the list
        val isLiveList = fragment.space.participantPresence.searchTerm.isBlank()
        // Search-term updates always trigger a full redraw, whether or not a term is set. Presence
        // events that are none of these four subtypes do nothing.
        when(event) {
            is LiveSpacePresenceItemsAddedEvent -> if(isLiveList) {
                // Inserts count rows starting at startIndex. For example, startIndex 5 and count 3
                // inserts rows 5 to 7.
                fragment.adapter?.notifyItemRangeInserted(event.startIndex, event.count)
            }
            is LiveSpacePresenceItemRemovedEvent -> if(isLiveList) {
                fragment.adapter?.notifyItemRemoved(event.index)
            }
            is LiveSpacePresenceRefreshedEvent -> if(isLiveList) {
                // A refresh redraws every row, since no range is given.
                fragment.adapter?.notifyDataSetChanged()
            }
            is LiveSpacePresenceSearchTermUpdatedEvent -> fragment.adapter?.notifyDataSetChanged()
        }
    }
}
